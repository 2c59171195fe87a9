package com.solretro.modulemeatprobe.utils;

import java.nio.ByteBuffer;

/**
 * Byte conversions of the probe commands. The xxToBytes methods give big-endian bytes;
 * changeBytes reverses them, so the commands carry their numbers little-endian.
 */
public class ByteUtils {

    /**
     * "AA:BB:CC:DD:EE:FF" to its six bytes, in the order written.
     */
    public static byte[] macStr2Bytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] doubleToByte(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }

    /**
     * The same bytes in reverse order.
     */
    public static byte[] changeBytes(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }
}
