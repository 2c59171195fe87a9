/*
 * Stores per-device settings in one private SharedPreferences file: the current device id, the
 * temperature unit, and whether altitude and dew point are supported. init must run once before
 * getInstance, which otherwise returns null. The three per-device values use keys made of the
 * in-memory deviceId followed by a suffix, so id 42 reads and writes "42TEMP_UNIT_TYPE".
 */
package com.solretro.module005cbarotemphygrometer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPBaroTempHygrometer {
    public static final String SP_NAME = "SPBaroTempHygrometer";
    private static SPBaroTempHygrometer mSPBaroTempHygrometer;
    private SharedPreferences sp;
    /**
     * One shared editor; every setter calls apply, which writes asynchronously.
     */
    private SharedPreferences.Editor editor;
    public static final String TEMP_UNIT_TYPE = "TEMP_UNIT_TYPE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String SUPPORT_ALTITUDE = "SUPPORT_ALTITUDE";
    public static final String SUPPORT_DEWPOINT = "SUPPORT_DEWPOINT";

    private SPBaroTempHygrometer(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void init(Context context) {
        if (mSPBaroTempHygrometer == null) {
            mSPBaroTempHygrometer = new SPBaroTempHygrometer(context);
        }
    }

    public static SPBaroTempHygrometer getInstance() {
        return mSPBaroTempHygrometer;
    }

    /**
     * 设备ID
     */
    private long deviceId = -1;

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
        editor.putLong(DEVICE_ID, this.deviceId);
        editor.apply();
    }

    public long getDeviceId() {
        if (deviceId == -1) {
            deviceId = sp.getLong(DEVICE_ID, 0);
        }
        return deviceId;
    }

    /**
     * 温度类型
     * @param type
     */
    public void setTempUnitType(int type) {
        // The key uses the field directly, so setDeviceId or getDeviceId must run first or the
        // prefix is -1.
        editor.putInt(deviceId + TEMP_UNIT_TYPE, type);
        editor.apply();
    }
    public int getTempUnitType() {
        return sp.getInt(deviceId + TEMP_UNIT_TYPE, 0);
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCash() {
        // Removes only the stored id key; the in-memory deviceId and the per-device keys stay.
        editor.remove(DEVICE_ID);
        editor.apply();
    }

    /**
     * 设置支持海拔
     * @param is
     */
    public void setSupportAltitude(boolean is) {
        editor.putBoolean(deviceId + SUPPORT_ALTITUDE, is);
        editor.apply();
    }
    public boolean isSupportAltitude() {
        return sp.getBoolean(deviceId + SUPPORT_ALTITUDE, false);
    }

    /**
     * 设置支持露点
     * @param is
     */
    public void setSupportDewpoint(boolean is) {
        editor.putBoolean(deviceId + SUPPORT_DEWPOINT, is);
        editor.apply();
    }
    public boolean isSupportDewpoint() {
        return sp.getBoolean(deviceId + SUPPORT_DEWPOINT, false);
    }
}
