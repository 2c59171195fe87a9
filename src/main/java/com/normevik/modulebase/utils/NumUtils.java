package com.normevik.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting.
 */
public class NumUtils {

    /**
     * The value rounded half up to scale decimals, as shown: (23.45f, 1) gives "23.5", (20f, 1)
     * gives "20.0". The float is read as its shortest decimal form, so 0.15f rounds to 0.2.
     */
    public static String getFloatRoundHalfUp(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
