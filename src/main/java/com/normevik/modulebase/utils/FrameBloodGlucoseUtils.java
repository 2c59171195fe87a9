package com.normevik.modulebase.utils;

/**
 * Blood glucose unit codes of the records: 0 mmol/L, 1 mg/dL.
 */
public class FrameBloodGlucoseUtils {

    /**
     * Unknown codes show mmol/L.
     */
    public static String unitToString(int unit) {
        return unit == 1 ? "mg/dL" : "mmol/L";
    }
}
