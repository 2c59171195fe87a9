/*
 * Connects one data fragment to a DataModel for the first device in the list. The model reports
 * back through DataInterface, and each setup-state report updates the fragment's time count. BLE
 * data reports are ignored. Tapping the history icon opens HistoryActivity for that device.
 * onDestroy releases the model once.
 */
package com.solretro.modulemeatprobe.presenter;

import android.content.Intent;
import android.view.View;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.HistoryActivity;
import com.solretro.modulemeatprobe.fragment.DataFragment;
import com.solretro.modulemeatprobe.model.DataModel;
import com.normevik.greendaolib.bean.Device;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class DataPresenter  extends BasePresenter implements DataModel.DataInterface, View.OnClickListener {
    private DataFragment mDataFragment;
    private Device mDevice;
    private DataModel mDataModel;
    public DataPresenter(List<Device> deviceList, DataFragment dataFragment) {
        super(deviceList);
        mDataFragment = new WeakReference<>(dataFragment).get();
        // Requires a non-empty list; only element 0 is used.
        mDevice = mDeviceList.get(0);
        mDataModel = new DataModel(mDevice,this);
        mDataFragment.setOnClickListener(this);
    }

    @Override
    public void onSetDeviceInfo(int state) {
        mDataFragment.showTimeCount(state);
    }

    @Override
    public void onBleData(int tempOne, int tempOneState, int tempTwo, int tempTwoState, int wifiState, int netState, int updateState, int bakSwitch, int tempType, int setTempOne, int setTempTwo) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_his_data){
            Intent historyIntent = new Intent(mDataFragment.getContext(),HistoryActivity.class);
            // HistoryActivity receives the device id under the key device_id.
            historyIntent.putExtra("device_id", mDevice.getDeviceId());
            mDataFragment.startActivity(historyIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset let onDestroy run more than once without touching the released
        // model twice.
        if (mDataModel != null){
            mDataModel.onDestroy();
            mDataModel = null;
        }
    }
}
