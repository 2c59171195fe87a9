package com.normevik.modulebase.utils;

/**
 * Temperature unit codes of the records: 0 ℃, 1 ℉.
 */
public class FrameTempUnitUtils {

    /**
     * Unknown codes show ℃.
     */
    public static String getUnitString(int unit) {
        return unit == 1 ? "℉" : "℃";
    }
}
