package com.normevik.bluetoothlib.utils;

import android.util.Log;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): its log.
 */
public class BleLog {
    private static final String TAG = "BleLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
