package com.normevik.elink.activity.main;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.MyToast;

/**
 * Adds a device of "deviceType" by the code on the device: its module reads the code, and that
 * module is not part of this app.
 */
public class ScanCodeDeviceActivity extends BaseLanguageActivity {
    protected int mTitle = R.string.scan_code_device_title;
    protected int mTip = R.string.scan_code_device_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        ((TextView) findViewById(R.id.add_tip_title)).setText(mTitle);
        ((TextView) findViewById(R.id.add_tip_text)).setText(mTip);
        findViewById(R.id.add_tip_next).setOnClickListener(v ->
                MyToast.makeText(this, R.string.cant_find_module, Toast.LENGTH_SHORT));
    }
}
