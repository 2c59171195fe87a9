/*
 * Derives altitude from pressure and dew point from temperature and humidity, each formatted
 * through NumUtils to one decimal and parsed back.
 */
package com.solretro.module005cbarotemphygrometer.util;

import com.normevik.modulebase.utils.NumUtils;

public class BTHUtils {

    /**
     * 通过气压获取海拔
     *
     * @param value
     * @return
     */
    public static float getASLByPA(float value) {
        // Pressure is in kPa against 101.325 at sea level; 101.325 gives 0.0.
        float mh = (float) (44330 * (1 - Math.pow((value / 101.325F), 1 / 5.255)));
        return Float.parseFloat(NumUtils.getFloatRoundHalfUp(mh, 1));
    }

    /**
     * 通过温度和湿度获取露点
     */
    public static float getDPByTandRH(float tc, float hr) {
        // 25 °C at 60% gives 25 - 8 = 17.0.
        float tl = tc - ((100 - hr) / 5);
        return Float.parseFloat(NumUtils.getFloatRoundHalfUp(tl, 1));
    }
}
