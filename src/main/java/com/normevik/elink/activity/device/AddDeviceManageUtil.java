package com.normevik.elink.activity.device;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the add-device flow, held weakly, so that its end closes them all.
 */
public class AddDeviceManageUtil {
    private static AddDeviceManageUtil sInstance;
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static synchronized AddDeviceManageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AddDeviceManageUtil();
        }
        return sInstance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivities.add(activity);
    }

    /**
     * Finishes every screen of the flow still open.
     */
    public void exitActivity() {
        for (WeakReference<Activity> reference : mActivities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
