/*
 * Adds Bluetooth steps to BaseActivity: it keeps the device's MAC, stores the device id in the
 * preference store, starts the AILink manager with itself as init listener and runs the permission
 * check. The init callbacks are empty here for subclasses to override, and onPermissionsOk is left
 * to them.
 */
package com.solretro.module005cbarotemphygrometer.ui.base;

import android.os.Bundle;

import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.AILinkBleManager;

public abstract class BaseBleActivity extends BaseActivity implements AILinkBleManager.onInitListener {

    protected String mMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDevice != null) {
            mMac = mDevice.getMac();
            // Fragments read the device id back from the preference store, so they find the same
            // device without their own intent.
            SPBaroTempHygrometer.getInstance().setDeviceId(mDevice.getDeviceId());
        }
    }

    public void initBleManager() {
        AILinkBleManager.getInstance().init(mContext, this);
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailure() {

    }

    @Override
    protected long getMyDeviceId() {
        // A missing extra yields 0.
        return getIntent().getLongExtra("device_id", 0);
    }

    /**
     * 全部请求权限
     */
    public void initBluePermissions() {
        // onPermissionsOk runs whenever the checker invokes its callback; the list of ungranted
        // permissions it passes is not examined here.
        new CheckBluetoothPermissionUtils(this).checkPermissions(unGrantedPermissions -> onPermissionsOk());
    }

    /**
     * 蓝牙权限都允许
     */
    public abstract void onPermissionsOk();
}
