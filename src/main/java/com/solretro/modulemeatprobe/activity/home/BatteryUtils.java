/*
 * Maps a battery state and charge value to the icon drawable shown on the home screen, and tells
 * whether a charge counts as low. States 2 and 1 each get one fixed icon. State 0 picks one of
 * five icons by 20-point bands of the value. Any other state returns null. The low-charge check
 * shares the 20 cutoff with the lowest band.
 */
package com.solretro.modulemeatprobe.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;

public class BatteryUtils {
    public static Drawable getBatteryIcon(Context context, int batteryState, int batteryValue) {
        Drawable bitmapDrawable = null;
        if (batteryState == 2) {
            bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon2);
        } else if (batteryState == 1) {
            bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon1);
        } else if (batteryState == 0) {
            // Each band includes its upper bound: 20 gives icon3, 21 gives icon4, 80 gives icon6,
            // and 81 or more gives icon7. Values below zero also land in the first band.
            if (batteryValue <= 20) {
                bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon3);
            } else if (batteryValue <= 40) {
                bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon4);
            } else if (batteryValue <= 60) {
                bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon5);
            } else if (batteryValue <= 80) {
                bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon6);
            } else {
                bitmapDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_battery_icon7);
            }
        }
        // Stays null when batteryState is not 0, 1 or 2, so callers must handle a missing icon.
        return bitmapDrawable;
    }

    /**
     * 检查是否低电量
     *
     * @param battery 电量值
     * @return 是否低电量
     */
    public static boolean checkLowBattery(int battery) {
        // The cutoff is inclusive, so 20 is low and 21 is not.
        return battery <= 20;
    }

}
