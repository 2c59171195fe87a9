/*
 * Shared unit labels, measurement type codes and the length of a day in milliseconds.
 */
package com.solretro.module005cbarotemphygrometer.util;

public class BTHConst {
    public static final String UNIT_KPA = "Kpa";
    public static final String UNIT_PERCENT = "%";
    public static final int TYPE_TEMP = 1;
    public static final int TYPE_HUMIDITY = 2;
    public static final int TYPE_BAROMETRIC = 3;
    public static final int TYPE_DEWPOINT = 4;
    public static final int TYPE_ALTITUDE = 5;

    /**
     * 86,400,000 fits in an int, so the int product is exact before widening to long.
     */
    public static final long DAY_MILLTIMES = 24 * 60 * 60 * 1000;


}
