/*
 * Runs the scan step of the add flow on top of BleAppBaseActivity. Once the service is bound it
 * registers itself as the scan callback and filter, then runs the permission and Bluetooth checks,
 * which start a scan. Each result passes the cid filter and is added both to mDevices and to the
 * list adapter. A tap stops the scan and opens the next screen. A RESULT_OK coming back restarts
 * the whole sequence.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans for devices of the type to add ("deviceType") and lists them; a tap opens the bind screen
 * this app has for the type (BindDeviceHumidityActivity for the hygrometers), or, for a type with no
 * bind screen of its own, ends the flow in BindDeviceOkActivity. The bind screen's "try again"
 * (RESULT_OK) scans again.
 */
public class ScanDeviceActivity extends BleAppBaseActivity implements OnCallbackBle, OnScanFilterListener {
    private static final int SCAN_TIME = 30 * 1000;
    /**
     * Request code for the bind screen. onActivityResult does not check it, so a RESULT_OK from
     * REQUEST_ENABLE_BT takes the same path.
     */
    private static final int BIND_DEVICE = 1;
    private int deviceType;
    /**
     * Kept parallel to mAdapter: onScanning appends to both and onPermissionsOk clears both, so
     * row i of the list is always mDevices.get(i).
     */
    private final List<BleValueBean> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    protected void initView() {
        // Registered so that Done on BindDeviceOkActivity also finishes this screen.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mTip = findViewById(R.id.scan_device_tip);
        ListView list = findViewById(R.id.scan_device_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> bind(mDevices.get(position)));
    }

    @Override
    protected void initData() {
        // With no extra the type is 0, and only beans whose cid is 0 pass onFilter.
        deviceType = getIntent().getIntExtra("deviceType", 0);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onServiceSuccess() {
        // The callback and the filter are set before initPermissions can start a scan, so the
        // first results already reach onFilter and onScanning.
        mBluetoothService.setOnCallback(this);
        mBluetoothService.setOnScanFilterListener(this);
        initPermissions();
    }

    @Override
    protected void onServiceErr() {
        // With the field cleared, stopScanBle and onActivityResult both skip the service before
        // the screen finishes.
        mBluetoothService = null;
        myFinish();
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        // Each scan starts from empty lists, so scanning again after a failed bind does not list a
        // device twice.
        mDevices.clear();
        mAdapter.clear();
        mTip.setText(R.string.scan_device_scanning);
        mBluetoothService.startScan(SCAN_TIME);
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        // Matches the bean's cid against the type being added. For example, with deviceType 54
        // only beans whose cid is 54 are compared equal.
        return bleValueBean.getCid() == deviceType;
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        mDevices.add(bleValueBean);
        mAdapter.add(bleValueBean.getName() + "  " + bleValueBean.getMac());
    }

    @Override
    public void onScanTimeOut() {
        // The tip changes only when the scan times out. An empty list gets the "none" text and any
        // results get the "done" text.
        mTip.setText(mDevices.isEmpty() ? R.string.scan_device_none : R.string.scan_device_done);
    }

    @Override
    public void bleOpen() {
        // When the service reports that Bluetooth is on, the checks run again and, if they pass, a
        // new scan starts.
        initPermissions();
    }

    private void bind(BleValueBean device) {
        // The scan is stopped first, so no rows arrive while the bind screen is open and positions
        // stay the same.
        stopScanBle();
        // Types 46 and 54 go to BindDeviceHumidityActivity, and every other type goes straight to
        // BindDeviceOkActivity. For example, type 12 opens BindDeviceOkActivity.
        boolean hygrometer = deviceType == 46 || deviceType == 54;
        Intent intent = new Intent(this, hygrometer ? BindDeviceHumidityActivity.class : BindDeviceOkActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device_name", device.getName());
        intent.putExtra("deviceMac", device.getMac());
        intent.putExtra("deviceVid", device.getVid());
        intent.putExtra("devicePid", device.getPid());
        startActivityForResult(intent, BIND_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or any result that arrives after the service went away,
        // leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK || mBluetoothService == null) {
            return;
        }
        // try again after a failed bind, or Bluetooth switched on
        onServiceSuccess();
    }
}
