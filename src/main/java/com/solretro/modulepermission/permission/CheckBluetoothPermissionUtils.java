package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.modulepermission.R;

/**
 * The permissions a BLE scan and connection need: scan and connect from Android 12, location
 * before.
 */
public class CheckBluetoothPermissionUtils {
    private final AppCompatActivity mActivity;

    public CheckBluetoothPermissionUtils(AppCompatActivity activity) {
        mActivity = activity;
    }

    private static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return CheckPermissionUtils.checkPermissionIsOk(context, getPermissions());
    }

    /**
     * Asks for what is missing, after a dialog that says why; listener hears once all are granted.
     */
    public void checkPermissions(OnPermissionListener listener) {
        new CheckPermissionUtils(mActivity, getPermissions(), mActivity.getString(R.string.permission_bluetooth_tips))
                .requestPermission(listener);
    }
}
