/*
 * Reports whether Bluetooth can be used: false when the permission check fails, otherwise true
 * only if a default adapter exists and is enabled.
 */
package com.solretro.modulemeatprobe.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

public class BluetoothCheckUtils {
    public static boolean isOpenBle(Context context) {
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(context)) {
            return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
        } else {
            return false;
        }
    }
}
