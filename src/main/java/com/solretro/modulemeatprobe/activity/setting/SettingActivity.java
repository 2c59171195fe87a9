/*
 * Looks up one device by the "device_id" long extra and shows SettingFragment for that device
 * alone. If no device matches, the activity finishes without showing anything.
 */
package com.solretro.modulemeatprobe.activity.setting;

import android.os.Message;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.base.BaseMeatProbeActivity;
import com.solretro.modulemeatprobe.fragment.SettingFragment;

import java.util.Collections;

/**
 * The settings (SettingFragment) of the device "device_id".
 */
public class SettingActivity extends BaseMeatProbeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_activity_setting;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // A missing extra gives -1; when findDevice returns null, the activity finishes and
        // returns before any fragment is created.
        Device device = DBHelper.getInstance().findDevice(getIntent().getLongExtra("device_id", -1));
        if (device == null) {
            myFinish();
            return;
        }
        SettingFragment fragment = new SettingFragment();
        // The device list is set before the transaction, so the fragment has it when it attaches.
        fragment.setDeviceList(Collections.singletonList(device));
        // commitNow attaches the fragment synchronously, before initData returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_meat_probe_setting, fragment).commitNow();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
