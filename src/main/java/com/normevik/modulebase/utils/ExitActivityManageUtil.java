/*
 * Keeps one process-wide list of weak references to open screens, so holding a screen here never
 * keeps a closed Activity in memory; getInstance creates the instance lazily under the class lock.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, held weakly.
 */
public class ExitActivityManageUtil {
    private static ExitActivityManageUtil sInstance;
    /**
     * Entries can go stale once their Activity is collected, so readers must check each
     * reference's get() for null.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static synchronized ExitActivityManageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ExitActivityManageUtil();
        }
        return sInstance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivities.add(activity);
    }
}
