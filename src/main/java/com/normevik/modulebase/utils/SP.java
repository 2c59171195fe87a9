/*
 * Reads and writes the logged-in user's app-wide settings in the private preferences file SP_BASE,
 * looked up through the application object on each call, so callers need no Context. One eagerly
 * created instance serves the whole app. Setters use apply, so the new value is visible to the
 * getters at once while the disk write happens in the background. Every getter has a default, so a
 * missing key returns that default instead of failing.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.BaseApplication;

/**
 * App-wide settings of the logged-in user, in one preferences file.
 */
public class SP {
    /**
     * These key names and the file name are what is stored on disk; renaming one makes the value
     * saved under the old name unreachable.
     */
    private static final String FILE = "SP_BASE";
    private static final String APP_USER_ID = "app_user_id";
    private static final String TOKEN = "token";
    private static final String DATA_SUB_USER_ID = "data_sub_user_id";
    private static final String LANGUAGE_ID = "language_id";
    private static final String LAST_NOTIFICATION_PERMISSION_DAY = "last_notification_permission_day";
    private static final String NO_READ_MESSAGE = "no_read_message";
    private static final String SELECTED_HOME_ID = "selected_home_id";
    private static final String FEED_BACK_STATUS = "feed_back_status";
    private static final String FIRST_OPEN = "first_open";

    private static final SP sInstance = new SP();

    public static SP getInstance() {
        return sInstance;
    }

    /**
     * Depends on BaseApplication.getInstance() returning the running application, so calls made
     * before it is set up cannot reach the file.
     */
    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * 0 while nobody is logged in.
     */
    public long getAppUserId() {
        return sp().getLong(APP_USER_ID, 0);
    }

    public String getToken() {
        return sp().getString(TOKEN, "");
    }

    /**
     * The family member whose data is shown; -1 when none was chosen yet.
     */
    public long getDataSubUserId() {
        return sp().getLong(DATA_SUB_USER_ID, -1);
    }

    public void setDataSubUserId(long subUserId) {
        sp().edit().putLong(DATA_SUB_USER_ID, subUserId).apply();
    }

    /**
     * See LanguageUtils; 0 follows the system.
     */
    public int getLanguageId() {
        return sp().getInt(LANGUAGE_ID, LanguageUtils.LANGUAGE_SYSTEM);
    }

    public String getLastShowNotificationPermissionDay() {
        return sp().getString(LAST_NOTIFICATION_PERMISSION_DAY, "");
    }

    public void setLastShowNotificationPermissionDay(String day) {
        sp().edit().putString(LAST_NOTIFICATION_PERMISSION_DAY, day).apply();
    }

    public int getNoReadMessage() {
        return sp().getInt(NO_READ_MESSAGE, 0);
    }

    public void putNoReadMessage(int count) {
        sp().edit().putInt(NO_READ_MESSAGE, count).apply();
    }

    public long getSelectedHomeId() {
        // 0 is returned while no home id has been saved.
        return sp().getLong(SELECTED_HOME_ID, 0);
    }

    /**
     * Only written here; the stored flag is read elsewhere.
     */
    public void saveFeedBackStatus(boolean hasFeedBack) {
        sp().edit().putBoolean(FEED_BACK_STATUS, hasFeedBack).apply();
    }

    public void saveFirstOpen(boolean firstOpen) {
        sp().edit().putBoolean(FIRST_OPEN, firstOpen).apply();
    }
}
