package com.normevik.modulebase.utils;

/**
 * Temperature unit conversions.
 */
public class UnitUtils {

    public static float CToF(float c) {
        return c * 1.8f + 32;
    }

    public static float FToC(float f) {
        return (f - 32) / 1.8f;
    }

    /**
     * CToF rounded half up to one decimal.
     */
    public static float CToFOne(float c) {
        return Float.parseFloat(NumUtils.getFloatRoundHalfUp(CToF(c), 1));
    }

    /**
     * FToC rounded half up to one decimal.
     */
    public static float FToCOne(float f) {
        return Float.parseFloat(NumUtils.getFloatRoundHalfUp(FToC(f), 1));
    }
}
