package com.normevik.modulebase.utils;

import android.content.Context;

import com.normevik.modulebase.R;

/**
 * Pictures and texts per device type (cid).
 */
public class DeviceTypeUtils {

    /**
     * The device picture shown until its picture from the server has loaded.
     */
    public static int getDeviceImage(int type) {
        return R.drawable.base_device_default_ic;
    }

    public static int getDeviceBindImage(int cid) {
        return getDeviceImage(cid);
    }

    public static String getDeviceBindTips(Context context, int cid, int pid, int vid) {
        return context.getString(R.string.base_bind_device_tips);
    }

    /**
     * Tips of a device type that fails to bind in its own way; null when the general tips apply.
     */
    public static String getDeviceBindFailTips(Context context, int cid, int pid, int vid) {
        return null;
    }
}
