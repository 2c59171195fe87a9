/*
 * Finishes adding a device: it builds or updates the Device record from the launching intent's
 * extras, stores it, broadcasts REFRESH_DEVICE_DATA, and registers itself with AddDeviceManageUtil
 * so that Done finishes every screen of the flow.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.BroadCastUtils;

import java.lang.ref.WeakReference;

/**
 * The end of the add flow: stores the bound device (a device already stored with that mac keeps
 * its id) and tells the home list to reload; Done closes the flow.
 */
public class BindDeviceOkActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_ok);
        // Registering here makes this screen one of those that exitActivity finishes.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        Intent intent = getIntent();
        String mac = intent.getStringExtra("deviceMac");
        Device device = DBHelper.getInstance().findDevice(mac);
        if (device == null) {
            device = new Device();
            // A new device's id is the current time in milliseconds.
            device.setDeviceId(System.currentTimeMillis());
        }
        // Every field is overwritten from the extras. A missing int extra becomes 0 and a missing
        // string extra becomes null. ScanDeviceActivity passes only the type, name, mac, vid and
        // pid, so from there the version, unit list and both icon URLs are null.
        device.setType(intent.getIntExtra("deviceType", 0));
        device.setMac(mac);
        device.setDeviceName(intent.getStringExtra("device_name"));
        device.setVid(intent.getIntExtra("deviceVid", 0));
        device.setPid(intent.getIntExtra("devicePid", 0));
        device.setVersion(intent.getStringExtra("device_version"));
        device.setSupportUnit(intent.getStringExtra("deviceUnitAll"));
        device.setIconUrl(intent.getStringExtra("IconUrl"));
        device.setBindUrl(intent.getStringExtra("BingIconUrl"));
        DBHelper.getInstance().addDevice(device);
        // HomeFragment listens for REFRESH_DEVICE_DATA and rebuilds its list from the database, so
        // the device stored just above shows up there.
        BroadCastUtils.sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA)
                .putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.REFRESH_NOW), this);

        ((TextView) findViewById(R.id.bind_ok_name)).setText(device.getDeviceName());
        // exitActivity finishes this screen together with the scan and tip screens registered
        // earlier.
        findViewById(R.id.bind_ok_done).setOnClickListener(v -> AddDeviceManageUtil.getInstance().exitActivity());
    }
}
