package com.normevik.modulebase.WiFiBaseInfo;

/**
 * Byte arrays as text for logs, as the BLE SDK writes them.
 */
public class BleStrUtils {

    /**
     * Upper-case hex bytes separated by spaces: {0x0A, (byte) 0xFF} gives "0A FF". Null gives "".
     */
    public static String byte2HexStr(byte[] bytes) {
        return com.normevik.bluetoothlib.utils.BleStrUtils.byte2HexStr(bytes);
    }
}
