package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app, like the rest of the app's broadcasts.
 */
public class BroadCastUtils {

    public static void sendBroadcast(Intent intent, Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
