package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.DeviceTypeUtils;

import java.lang.ref.WeakReference;

/**
 * The first step of adding a device of "deviceType" that is prepared by hand: its tips, then Next
 * goes on to the scan.
 */
public class AddDeviceNextActivity extends BaseLanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        int deviceType = getIntent().getIntExtra("deviceType", 0);
        ((TextView) findViewById(R.id.add_tip_title)).setText(R.string.add_device_next_title);
        ((TextView) findViewById(R.id.add_tip_text)).setText(DeviceTypeUtils.getDeviceBindTips(this, deviceType, 0, 0));
        findViewById(R.id.add_tip_next).setOnClickListener(v ->
                startActivity(new Intent(this, ScanDeviceActivity.class).putExtra("deviceType", deviceType)));
    }
}
