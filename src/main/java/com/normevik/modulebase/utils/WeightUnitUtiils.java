package com.normevik.modulebase.utils;

import com.normevik.elink.utils.UserDataHeightUnitUtils;

/**
 * Unit codes of the scale records.
 */
public class WeightUnitUtiils {
    private static final String[] WEIGHT_UNITS = {"kg", "斤", "lb", "st"};

    /**
     * 0 kg, 1 jin (斤), 2 lb, 3 st; unknown codes show kg.
     */
    public static String getScaleWeightUnitStr(int unit) {
        return unit >= 0 && unit < WEIGHT_UNITS.length ? WEIGHT_UNITS[unit] : WEIGHT_UNITS[0];
    }

    /**
     * The height unit codes of the user data screens: 0 cm, 1 inch, 2 foot.
     */
    public static String getScaleHeightUnitStr(int unit) {
        return UserDataHeightUnitUtils.getHeightUnitStr(unit);
    }
}
