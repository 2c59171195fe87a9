package com.normevik.modulebase.utils;

import android.content.Context;

/**
 * Player of the alarm sounds; init gives it the application context they play on.
 */
public class WarmSoundUnit {
    private static WarmSoundUnit sInstance;
    private Context mContext;

    public static synchronized WarmSoundUnit getInstance() {
        if (sInstance == null) {
            sInstance = new WarmSoundUnit();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
