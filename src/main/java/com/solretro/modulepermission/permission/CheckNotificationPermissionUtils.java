/*
 * Wraps CheckPermissionUtils with the notification permission and its own tips string, turning its
 * success listener into result.invoke(true).
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.modulepermission.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The permission to post notifications, asked from Android 13; granted with the app before.
 */
public class CheckNotificationPermissionUtils {
    private final AppCompatActivity mActivity;

    public CheckNotificationPermissionUtils(AppCompatActivity activity) {
        mActivity = activity;
    }

    private static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        // Empty below Android 13, as there is no runtime permission to ask for there.
        return new String[0];
    }

    public static boolean checkPermissionIsOk(Context context) {
        return CheckPermissionUtils.checkPermissionIsOk(context, getPermissions());
    }

    /**
     * result gets true once the permission is granted.
     */
    public void checkPermissions(Function1<Boolean, Unit> result) {
        // result is only ever invoked with true, from the success listener; this class never
        // passes false.
        new CheckPermissionUtils(mActivity, getPermissions(), mActivity.getString(R.string.permission_notification_tips))
                .requestPermission(permissions -> result.invoke(true));
    }
}
