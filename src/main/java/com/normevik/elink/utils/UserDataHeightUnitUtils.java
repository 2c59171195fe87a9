/*
 * Converts height unit codes to labels and back: 0 is cm, 1 inch, 2 foot and 3 Km.
 */
package com.normevik.elink.utils;

public class UserDataHeightUnitUtils {

    /**
     * 获取单位Str
     */
    public static String getHeightUnitStr(int unit) {
        String heightUnitStr = "cm";
        // Unlisted codes keep the "cm" default.
        switch (unit) {
            case 0:
                heightUnitStr = "cm";
                break;
            case 1:
                heightUnitStr = "inch";
                break;
            case 2:
                heightUnitStr = "foot";
                break;
            case 3:
                heightUnitStr = "Km";
                break;
        }
        return heightUnitStr;
    }

    /**
     * 获取单位int
     */
    public static int getHeightUnitint(String unit) {
        int unitint;
        // Only "foot" and "inch" map to their codes; "cm", "Km" and any other label give 0. A null
        // argument throws NullPointerException in the string switch.
        switch (unit) {
            case "foot":
                unitint = 2;
                break;
            case "inch":
                unitint = 1;
                break;
            default:
                unitint=0;
                break;

        }
        return unitint;
    }
}
