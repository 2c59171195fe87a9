package com.normevik.modulebase.utils;

/**
 * Blood pressure unit codes of the records: 0 mmHg, 1 kPa.
 */
public class FrameSphyUnitUtil {

    /**
     * Unknown codes show mmHg.
     */
    public static String getBloodPressureUnitStr(int unit) {
        return unit == 1 ? "kPa" : "mmHg";
    }
}
