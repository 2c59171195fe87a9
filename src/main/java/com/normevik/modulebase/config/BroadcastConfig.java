package com.normevik.modulebase.config;

/**
 * Actions and extras of the app's local broadcasts.
 */
public class BroadcastConfig {
    /**
     * Device list or device data changed: receivers reload.
     */
    public static final String REFRESH_DEVICE_DATA = "com.normevik.modulebase.REFRESH_DEVICE_DATA";
    /**
     * Extra of REFRESH_DEVICE_DATA: LAZY_LOADING_REFRESH or REFRESH_NOW.
     */
    public static final String REFRESH_DEVICE_KEY = "refresh_device_key";
    public static final int LAZY_LOADING_REFRESH = 1;
    public static final int REFRESH_NOW = 2;
    /**
     * The user is logged in and the main screen has loaded its data.
     */
    public static final String APP_LOGIN = "com.normevik.modulebase.APP_LOGIN";
}
