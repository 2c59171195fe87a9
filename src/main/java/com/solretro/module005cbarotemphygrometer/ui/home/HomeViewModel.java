package com.solretro.module005cbarotemphygrometer.ui.home;

import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solretro.module005cbarotemphygrometer.bean.CalParamsBean;
import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.solretro.module005cbarotemphygrometer.bean.DeviceStatusBean;
import com.solretro.module005cbarotemphygrometer.bean.ShowDataBean;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.BTHUtils;
import com.solretro.module005cbarotemphygrometer.util.DeviceConfigHelper;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.HomeStatusView;
import com.solretro.module005cbarotemphygrometer.widget.LineDrawBean;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DbBarothermohygrographHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device screen's shared model (one per MainActivity): the link to the device, its live
 * values, and the stored records as chart data. Records are stored with temperature and dew point
 * in ℃×100, humidity in %×100000, pressure in Pa and altitude in cm; chart values are tenths of
 * ℃, %, kPa and m.
 */
public class HomeViewModel extends ViewModel implements OnCallbackBle, BarometricTempHumidityBleData.OnBarometricDataListener {
    private static final long SCAN_TIME_OUT = 30000L;
    /**
     * Home charts: the hour up to the newest record, 360 slots of 10 s.
     */
    private static final int HOME_POINT_COUNT = 360;
    private static final long HOME_SLOT = 10 * 1000L;
    /**
     * Day charts: 00:00 to 24:00, 144 slots of 10 min.
     */
    private static final long DAY_SLOT = 10 * 60 * 1000L;
    /**
     * Link lost (the SDK's disconnect code): the device is looked for again.
     */
    private static final int CODE_LINK_LOST = 8;

    private Device mDevice;
    private final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<ShowDataBean> showDataBeanLiveData = new MutableLiveData<>();
    private final MutableLiveData<ShowDataBean> dayDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> alarmChangeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshAlarmConfigData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteData = new MutableLiveData<>();
    private final MutableLiveData<Integer> signalDbData = new MutableLiveData<>();
    private final MutableLiveData<Integer> batteryData = new MutableLiveData<>();
    private final MutableLiveData<DeviceStatusBean> deviceStatusBeanData = new MutableLiveData<>();
    private final MutableLiveData<CalParamsBean> calParamsData = new MutableLiveData<>();

    /**
     * The device of the screen; its stored records are shown at once.
     */
    public void setDevice(Device device) {
        mDevice = device;
        if (mDevice != null) {
            refreshShowData();
        }
    }

    /**
     * Scans for the device and connects to it: status SCAN, then CONNECTED, SYNC and SYNC_COMPLETE,
     * or TIMEOUT when it is not found; CLOSE while Bluetooth is off.
     */
    public void connectDevice() {
        if (mDevice == null) {
            return;
        }
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        if (BarometricTempHumidityBleData.getInstance() != null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            statusLiveData.setValue(HomeStatusView.Status.STATUS_CLOSE);
            return;
        }
        statusLiveData.setValue(HomeStatusView.Status.STATUS_SCAN);
        AILinkBleManager.getInstance().startScan(SCAN_TIME_OUT, BleConfig.UUID_SERVER_AILINK);
    }

    private boolean isMyDevice(String mac) {
        return mDevice != null && mDevice.getMac() != null && mDevice.getMac().equalsIgnoreCase(mac);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (isMyDevice(bleValueBean.getMac())) {
            signalDbData.setValue(bleValueBean.getRssi());
            AILinkBleManager.getInstance().stopScan();
            AILinkBleManager.getInstance().connectDevice(bleValueBean);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        BleDevice bleDevice = AILinkBleManager.getInstance().getBleDevice(mac);
        if (!isMyDevice(mac) || bleDevice == null) {
            return;
        }
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.init(bleDevice, this);
        statusLiveData.setValue(HomeStatusView.Status.STATUS_CONNECTED);
        statusLiveData.setValue(HomeStatusView.Status.STATUS_SYNC);
        BarothermohygrographData last = getRecordHelper().getLastRecord(mDevice.getDeviceId());
        ble.syncRecords(last == null ? 0 : last.getBootTime());
        ble.getDeviceStatus();
        ble.getCalibration();
        ble.getAlarmConfig();
    }

    @Override
    public void onScanTimeOut() {
        if (mDevice != null && BarometricTempHumidityBleData.getInstance() == null) {
            statusLiveData.setValue(HomeStatusView.Status.STATUS_TIMEOUT);
        }
    }

    /**
     * A lost link is looked for again; a failed connect is a time-out. Code 0 (closed here, or
     * Bluetooth turned off, which bleClose shows) changes nothing more.
     */
    @Override
    public void onDisConnected(String mac, int code) {
        if (!isMyDevice(mac)) {
            return;
        }
        clearBle();
        if (code == CODE_LINK_LOST) {
            connectDevice();
        } else if (code != 0) {
            statusLiveData.setValue(HomeStatusView.Status.STATUS_TIMEOUT);
        }
    }

    @Override
    public void bleOpen() {
        connectDevice();
    }

    @Override
    public void bleClose() {
        clearBle();
        if (mDevice != null) {
            statusLiveData.setValue(HomeStatusView.Status.STATUS_CLOSE);
        }
    }

    private void clearBle() {
        if (BarometricTempHumidityBleData.getInstance() != null) {
            BarometricTempHumidityBleData.getInstance().clear();
        }
    }

    @Override
    public void onStatus(int battery, int temp, int humidity, int pressure) {
        float t = temp / 100f;
        float h = humidity / 100f;
        float kPa = pressure / 1000f;
        batteryData.setValue(battery);
        deviceStatusBeanData.setValue(new DeviceStatusBean(t, h, kPa, BTHUtils.getDPByTandRH(t, h),
                BTHUtils.getASLByPA(kPa), System.currentTimeMillis()));
    }

    /**
     * Stored; a real-time record shows on the charts at once, history ones when the sync ends.
     */
    @Override
    public void onRecord(int type, long time, int temp, int humidity, int pressure) {
        int altitude = Math.round(BTHUtils.getASLByPA(pressure / 1000f) * 100);
        int dewpoint = Math.round(BTHUtils.getDPByTandRH(temp / 100f, humidity / 100f) * 100);
        getRecordHelper().addRecord(new BarothermohygrographData(null, SP.getInstance().getAppUserId(),
                mDevice.getDeviceId(), time * 1000, time, (long) BTHSingleHelper.getInstance().getDataCollectInterval(mDevice),
                temp, humidity * 1000, pressure, type, altitude, dewpoint));
        if (type == 1) {
            refreshShowData();
        }
    }

    @Override
    public void onSyncEnd(int count) {
        statusLiveData.setValue(HomeStatusView.Status.STATUS_SYNC_COMPLETE);
        refreshShowData();
    }

    @Override
    public void onCalibration(int temp, int humidity, int pressure) {
        calParamsData.setValue(new CalParamsBean(temp, humidity, pressure));
    }

    @Override
    public void onAlarmConfig(int tempSwitch, int tempUpper, int tempLower, int humiditySwitch, int humidityUpper, int humidityLower) {
        BTHSingleHelper.getInstance().refreshAlarmConfig(mDevice, tempSwitch, tempUpper, tempLower, humiditySwitch, humidityUpper, humidityLower);
        refreshAlarmConfigData.setValue(true);
    }

    public void getDeviceStatus() {
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.getDeviceStatus();
        }
    }

    public void setSound(boolean on) {
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.setSound(on);
        }
    }

    /**
     * @param op 0 starts ringing, 1 stops
     */
    public void findDevice(int op) {
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.findDevice(op);
        }
    }

    /**
     * Sends the data collection interval and keeps it in the device's config.
     */
    public void setFrequency(int seconds) {
        BTHSingleHelper.getInstance().setDataCollectInterval(mDevice, seconds);
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.setInterval(seconds);
        }
    }

    /**
     * Steps of 0.1 unit; 0, 0, 0 restores the factory calibration. The device answers with it.
     */
    public void setCalibration(int tempCal, int humidityCal, int barometricCal) {
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.setCalibration(tempCal, humidityCal, barometricCal);
        }
    }

    /**
     * Keeps the temperature and humidity alarms set in TemperatureUtil and BTHSingleHelper in the
     * device's config and sends them to the device.
     */
    public void setAlarmConfig() {
        ConfigBean.AlarmParams temp = TemperatureUtil.getInstance().getTempAlarm(mDevice);
        ConfigBean.AlarmParams humidity = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
        new DeviceConfigHelper.Builder(mDevice).temperatureAlarm(temp).humidityAlarm(humidity).build().update();
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.setAlarmConfig(temp.getStatus(), temp.getUpperValue() * 10, temp.getLowerValue() * 10,
                    humidity.getStatus(), humidity.getUpperValue() * 10, humidity.getLowerValue() * 10);
        }
    }

    /**
     * Deletes the stored records, here and on the device, then posts deleteData true.
     */
    public void clearCacheData() {
        BarometricTempHumidityBleData ble = BarometricTempHumidityBleData.getInstance();
        if (ble != null) {
            ble.clearRecords();
        }
        getRecordHelper().deleteAll(mDevice.getDeviceId());
        deleteData.setValue(true);
        refreshShowData();
    }

    private DbBarothermohygrographHelper getRecordHelper() {
        return DBHelper.getInstance().getDbBarothermohygrographHelper();
    }

    /**
     * The home charts: the hour up to the newest record (up to now when there is none).
     */
    private void refreshShowData() {
        BarothermohygrographData last = getRecordHelper().getLastRecord(mDevice.getDeviceId());
        long endTime = last == null ? System.currentTimeMillis() : last.getCreateTime();
        long startTime = endTime - (HOME_POINT_COUNT - 1) * HOME_SLOT;
        showDataBeanLiveData.setValue(getShowData(startTime, endTime, HOME_SLOT));
    }

    /**
     * The day charts of today + dayOffset days.
     */
    public void getDataOneDay(int dayOffset) {
        loadDay(TimeUtils.getZeroStamp(System.currentTimeMillis() + dayOffset * BTHConst.DAY_MILLTIMES));
    }

    public void getNextDayData(long endTime) {
        loadDay(TimeUtils.getZeroStamp(endTime + 1));
    }

    public void getPreviousDayData(long startTime) {
        loadDay(TimeUtils.getZeroStamp(startTime - 1));
    }

    private void loadDay(long startTime) {
        if (mDevice != null) {
            dayDataLiveData.setValue(getShowData(startTime, startTime + BTHConst.DAY_MILLTIMES - 1, DAY_SLOT));
        }
    }

    /**
     * The records of startTime..endTime as chart data: one point per slot (the slot's average,
     * at the time of its newest record), and the extremes and averages of all the records.
     * lastBean is the newest record, null when there is none.
     */
    private ShowDataBean getShowData(long startTime, long endTime, long slot) {
        List<BarothermohygrographData> list = getRecordHelper().getRecords(mDevice.getDeviceId(), startTime, endTime);
        Series temp = new Series();
        Series humidity = new Series();
        Series barometric = new Series();
        Series altitude = new Series();
        Series dewpoint = new Series();
        for (BarothermohygrographData data : list) {
            int index = (int) ((data.getCreateTime() - startTime) / slot);
            long time = data.getCreateTime();
            temp.add(index, time, data.getTemperature() / 10f);
            humidity.add(index, time, data.getHumidity() / 10000f);
            barometric.add(index, time, data.getAirPressure() / 100f);
            altitude.add(index, time, data.getAltitude() / 10f);
            dewpoint.add(index, time, data.getDewpoint() / 10f);
        }
        ShowDataBean bean = new ShowDataBean(temp.max(), temp.min(), humidity.max(), humidity.min(),
                barometric.max(), barometric.min(), altitude.max(), altitude.min(), dewpoint.max(), dewpoint.min(),
                temp.list(), humidity.list(), barometric.list(), altitude.list(), dewpoint.list(), startTime, endTime);
        bean.setTempAvgValue(temp.avg());
        bean.setHumidityAvgValue(humidity.avg());
        bean.setBarometricAvgValue(barometric.avg());
        bean.setAltitudeAvgValue(altitude.avg());
        bean.setDewpointAvgValue(dewpoint.avg());
        bean.setLastBean(list.isEmpty() ? null : list.get(list.size() - 1));
        return bean;
    }

    /**
     * One quantity's chart points (records come in time order) and extremes; 0 when empty.
     */
    private static class Series {
        private final ArrayList<LineDrawBean> points = new ArrayList<>();
        private float max = -Float.MAX_VALUE;
        private float min = Float.MAX_VALUE;
        private float sum;
        private int count;
        private int slot = -1;
        private float slotSum;
        private int slotCount;
        private long slotTime;

        void add(int index, long time, float value) {
            if (index != slot) {
                flush();
                slot = index;
            }
            slotSum += value;
            slotCount++;
            slotTime = time;
            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
            count++;
        }

        private void flush() {
            if (slotCount > 0) {
                points.add(new LineDrawBean(slotSum / slotCount, slotTime, slot));
            }
            slotSum = 0;
            slotCount = 0;
        }

        ArrayList<LineDrawBean> list() {
            flush();
            return points;
        }

        float max() {
            return count == 0 ? 0 : max;
        }

        float min() {
            return count == 0 ? 0 : min;
        }

        float avg() {
            return count == 0 ? 0 : sum / count;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        AILinkBleManager.getInstance().stopScan();
        clearBle();
        if (mDevice != null) {
            AILinkBleManager.getInstance().disconnect(mDevice.getMac());
        }
    }

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<ShowDataBean> getShowDataBeanLiveData() {
        return showDataBeanLiveData;
    }

    public LiveData<ShowDataBean> getDayDataLiveData() {
        return dayDataLiveData;
    }

    /**
     * Posted by the pages when an alarm or the temperature unit changes: 1 temperature,
     * 2 humidity, 3 pressure.
     */
    public MutableLiveData<Integer> getAlarmChangeData() {
        return alarmChangeData;
    }

    /**
     * The device reported its alarms (now in TemperatureUtil and BTHSingleHelper).
     */
    public LiveData<Boolean> getRefreshAlarmConfigData() {
        return refreshAlarmConfigData;
    }

    public LiveData<Boolean> getDeleteData() {
        return deleteData;
    }

    /**
     * Signal strength, dBm.
     */
    public LiveData<Integer> getSignalDbData() {
        return signalDbData;
    }

    /**
     * Battery, %.
     */
    public LiveData<Integer> getBatteryData() {
        return batteryData;
    }

    public LiveData<DeviceStatusBean> getDeviceStatusBeanData() {
        return deviceStatusBeanData;
    }

    public LiveData<CalParamsBean> getCalParamsData() {
        return calParamsData;
    }
}
