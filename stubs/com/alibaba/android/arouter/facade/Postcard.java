package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Stands in for ARouter's Postcard (com.alibaba:arouter-api): one trip to a path.
 */
public final class Postcard {
    private final Context mContext;
    private final String mPath;

    public Postcard(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    /**
     * Starts the activity whose @Route has this path, in a new task as from the application;
     * logs when no activity of the manifest has it.
     */
    public Object navigation() {
        ActivityInfo[] activities = new ActivityInfo[0];
        try {
            activities = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ARouter::", e);
        }
        for (ActivityInfo info : activities) {
            try {
                Class<?> screen = Class.forName(info.name);
                Route route = screen.getAnnotation(Route.class);
                if (route != null && route.path().equals(mPath)) {
                    mContext.startActivity(new Intent(mContext, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return null;
                }
            } catch (ClassNotFoundException e) {
                Log.w("ARouter::", info.name + " is in the manifest but not in the app");
            }
        }
        Log.w("ARouter::", "There is no route matched! Path = [" + mPath + "]");
        return null;
    }
}
