package com.normevik.modulebase.WiFiBaseInfo;

/**
 * Byte arrays as text for logs.
 */
public class BleStrUtils {

    /**
     * Upper-case hex bytes separated by spaces: {0x0A, (byte) 0xFF} gives "0A FF". Null gives "".
     */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
