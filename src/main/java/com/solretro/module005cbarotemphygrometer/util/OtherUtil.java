/*
 * Maps raw values to display resources and text: signal strength to a bar icon, measurement type
 * to an indicator icon, and a calibration value in tenths to a signed string.
 */
package com.solretro.module005cbarotemphygrometer.util;

import com.solretro.module005cbarotemphygrometer.R;

public class OtherUtil {

    /**
     * 根据信号强度显示图标
     *
     * @param rssi
     * @return
     */
    public static int getIconSignal(int rssi) {
        // Thresholds are checked from strongest down in steps of 10, so -70 fails -65 but passes
        // -75 and gets icon4, and anything below -85 gets icon2.
        if (rssi >= -55) {
            return R.drawable.ailink_005c_set_signal_icon6;
        } else if (rssi >= -65) {
            return R.drawable.ailink_005c_set_signal_icon5;
        } else if (rssi >= -75) {
            return R.drawable.ailink_005c_set_signal_icon4;
        } else if (rssi >= -85) {
            return R.drawable.ailink_005c_set_signal_icon3;
        }
        return R.drawable.ailink_005c_set_signal_icon2;
    }

    /**
     * @param type
     * @return
     * @brief 获取显示图标
     */
    public static int getIconIndicator(int type) {
        switch (type) {
            case BTHConst.TYPE_TEMP:
                return R.drawable.ailink_005c_indicator_01;
            case BTHConst.TYPE_HUMIDITY:
                return R.drawable.ailink_005c_indicator_02;
            case BTHConst.TYPE_BAROMETRIC:
                return R.drawable.ailink_005c_indicator_03;
            case BTHConst.TYPE_DEWPOINT:
                return R.drawable.ailink_005c_indicator_04;
            case BTHConst.TYPE_ALTITUDE:
                return R.drawable.ailink_005c_indicator_05;
        }
        // Unknown types fall back to the temperature icon.
        return R.drawable.ailink_005c_indicator_01;
    }

    /**
     * @param cal
     * @return
     * @brief 校准值格式化
     */
    public static String getCalFormat(int cal) {
        // Input is in tenths: 15 gives "+1.5", -5 gives "-0.5" and 0 gives an empty string.
        if (cal == 0) {
            return "";
        }
        if (cal > 0) {
            return "+" + cal / 10F;
        }
        return String.valueOf(cal / 10F);
    }
}
