package com.normevik.modulebase.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.MyToast;

/**
 * Opens the app's screens by class name, as this library does not see the app's classes.
 */
public class AppStart {
    private static final String TAG = AppStart.class.getSimpleName();
    private static final String USER_INFO_ACTIVITY = "com.normevik.elink.activity.user.FirstLoginActivity";

    /**
     * Opens the profile screen with no "subUserId", to enter a new family member. requestCode comes
     * back in onActivityResult.
     */
    public static void addFamilyPeople(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(activity, Class.forName(USER_INFO_ACTIVITY)), requestCode);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "addFamilyPeople: " + USER_INFO_ACTIVITY + " not found");
            MyToast.makeText(activity, activity.getString(R.string.base_cant_find_screen), Toast.LENGTH_SHORT);
        }
    }
}
