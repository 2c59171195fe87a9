/*
 * Checks three OtherUtil mappings: signal strength to a signal icon, indicator type to a dot
 * drawable, and calibration values to signed text in tenths.
 */
package com.solretro.module005cbarotemphygrometer.util;

import static org.junit.Assert.assertEquals;

import com.solretro.module005cbarotemphygrometer.R;

import org.junit.Test;

public class OtherUtilTest {

    @Test
    public void iconsAndCalibrationText() {
        // Each value is a boundary or just past one: -55 gives icon6, -65 icon5, -75 icon4 and -85
        // icon3. -86, one below the last boundary, drops to icon2.
        int[] rssi = {-55, -65, -75, -85, -86};
        int[] bars = {R.drawable.ailink_005c_set_signal_icon6, R.drawable.ailink_005c_set_signal_icon5,
                R.drawable.ailink_005c_set_signal_icon4, R.drawable.ailink_005c_set_signal_icon3,
                R.drawable.ailink_005c_set_signal_icon2};
        for (int i = 0; i < rssi.length; i++) assertEquals(bars[i], OtherUtil.getIconSignal(rssi[i]));
        int[] dots = {R.drawable.ailink_005c_indicator_01, R.drawable.ailink_005c_indicator_02,
                R.drawable.ailink_005c_indicator_03, R.drawable.ailink_005c_indicator_04,
                R.drawable.ailink_005c_indicator_05, R.drawable.ailink_005c_indicator_01};
        // Types 1 to 5 map to indicators 01 to 05, and type 6 maps back to 01.
        for (int type = 1; type <= 6; type++) assertEquals(dots[type - 1], OtherUtil.getIconIndicator(type));
        // Zero gives an empty string. Other values become tenths with a sign, so 15 is +1.5 and -5
        // is -0.5.
        assertEquals("", OtherUtil.getCalFormat(0));
        assertEquals("+1.5", OtherUtil.getCalFormat(15));
        assertEquals("-0.5", OtherUtil.getCalFormat(-5));
    }
}
