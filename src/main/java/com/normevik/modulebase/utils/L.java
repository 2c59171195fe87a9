/*
 * Thin wrappers over android.util.Log: the one-argument i logs under the fixed module tag, and the
 * others log under the caller's tag.
 */
package com.normevik.modulebase.utils;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class L {
    private static final String TAG = "modulebase";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
