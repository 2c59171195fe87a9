package com.normevik.modulehygrothermograph;

import android.view.View;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.db.DBHelper;

/**
 * Main screen of a WiFi hygrothermograph (type 54): the device uploads to the server, so the
 * records, the newest reading and the battery come from there through HumituerServce.
 */
public class HumitureMainActivityWiFi extends HumitureMainActivity {

    @Override
    protected void startDevice() {
        findViewById(R.id.ll_ble_commands).setVisibility(View.GONE);
        TempHumidityNew newest = DBHelper.getInstance().getDBTempHumidityHelper().getNewsRecord(mDeviceId);
        if (newest != null) {
            showReading(newest);
        }
        syncRecords(false);
    }

    /**
     * Fetches the uploads after the last server record stored.
     */
    @Override
    protected void syncRecords(boolean refresh) {
        mService.setRefresh(refresh);
        mService.getWiFiTypeOffLineRecord(mDeviceId, DBHelper.getInstance().getDbTempHumidityWiFiHelper().getMaxId(mDeviceId), 0);
    }

    @Override
    public void onGetWiFiNewData(TempHumidityNew temp) {
        if (temp != null) {
            runOnUiThread(() -> showReading(temp));
        }
    }

    @Override
    public void onFinishNet() {
        mService.toCreateLineChartRecord();
    }
}
