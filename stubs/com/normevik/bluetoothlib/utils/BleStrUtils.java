package com.normevik.bluetoothlib.utils;

import java.util.Locale;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): byte helpers.
 */
public class BleStrUtils {
    /**
     * Upper-case hex, one pair per byte, separated by spaces: {0x41, 0x0B} gives "41 0B".
     */
    public static String byte2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
