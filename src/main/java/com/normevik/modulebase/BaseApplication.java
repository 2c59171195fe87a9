package com.normevik.modulebase;

import android.app.Application;

/**
 * Base of the app's Application. Library code that has no Context of its own (SP, the ViewModels)
 * reaches the application through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
