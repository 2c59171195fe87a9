package com.solretro.modulemeatprobe.model;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.greendaolib.bean.Device;
import com.solretro.modulemeatprobe.activity.home.model.HomeNewModel;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device of the single-probe home (HomePresenter): once connected it gets its MeatProbeBleData
 * (MeatProbeBleManage; also MeatProbeBleData.getInstance()), the cook set on it is read, and what
 * the device sends is passed on. The readings of a running cook are kept and stored as the cook's
 * MeatProbeData when it ends (toSaveData).
 */
public class HomeModel implements OnMeatProbeDataListener {
    /**
     * The one probe of this home: "id" 1 of SPmeatProbe and of the select screen.
     */
    private static final int PROBE_ID = 1;
    private final Device mDevice;
    private final HomeInterface mHomeInterface;
    private MeatProbeBleData mBleData;
    private ProbeBean mCook;
    private final List<Long> mTimes = new ArrayList<>();
    private final List<ProbeNowBean> mReadings = new ArrayList<>();
    private int mBatteryState;
    private int mBattery = 255;

    public HomeModel(Device device, HomeInterface homeInterface) {
        mDevice = device;
        mHomeInterface = homeInterface;
        MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(device.getMac(), this);
    }

    public void initBleDevice(BleDevice bleDevice) {
        mBleData = MeatProbeBleManage.getInstance().addBleDevice(bleDevice);
        appGetInfo();
    }

    /**
     * Asks the device for its cook.
     */
    public void appGetInfo() {
        if (mBleData != null) {
            mBleData.appGetDeviceInfo();
        }
    }

    /**
     * The cook ends: its readings are stored, and the next cook starts with none.
     */
    public void toSaveData() {
        if (mCook != null) {
            for (int i = 0; i < mReadings.size(); i++) {
                HomeNewModel.saveData(mDevice, mCook, mReadings.get(i), mTimes.get(i));
            }
        }
        mCook = null;
        mTimes.clear();
        mReadings.clear();
    }

    public void onDestroy() {
        MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mDevice.getMac(), this);
        MeatProbeBleManage.getInstance().removeBleDevice(mDevice.getMac());
    }

    /**
     * The reading, with the last battery state and, as the second temperature, the cook's target
     * in the reading's unit (0 while nothing cooks).
     */
    @Override
    public void onBleNowData(String mac, ProbeNowBean now) {
        int target = 0;
        if (mCook != null) {
            mTimes.add(System.currentTimeMillis());
            mReadings.add(now);
            target = now.getUnit() == 0 ? mCook.getTargetTemperature_C() : mCook.getTargetTemperature_F();
        }
        mHomeInterface.onBleData(PROBE_ID, now.getUnit(), now.getRealTimePositive(), now.getRealTimeTemp(),
                now.getAmbientUnit(), now.getAmbientPositive(), now.getAmbientTemp(), mBatteryState, mBattery, 0, target);
    }

    @Override
    public void onBatteryState(String mac, int batteryState, int battery) {
        mBatteryState = batteryState;
        mBattery = battery;
        mHomeInterface.onBatteryState(batteryState, battery);
    }

    @Override
    public void onSetDeviceInfo(String mac, int type) {
        mHomeInterface.onSetDeviceInfo(type);
    }

    @Override
    public void onMcuVersionInfo(String mac, String version) {
        mHomeInterface.onVersionInfo(version);
    }

    @Override
    public void onSwitchUnit(String mac, int unit) {
        mHomeInterface.onSwitchUnit(unit);
    }

    @Override
    public void getInfoSuccess(String mac) {
        mHomeInterface.getInfoSuccess();
    }

    @Override
    public void getInfoFailed(String mac) {
        mCook = null;
        mHomeInterface.getInfoFailed();
    }

    @Override
    public void getDeviceInfo(String mac, ProbeBean bean) {
        mCook = FoodUtil.checkWork(bean.getCookingId()) ? bean : null;
        mHomeInterface.onUnit(bean.getCurrentUnit());
        mHomeInterface.getDeviceInfo(bean.getCookingId(), bean.getFoodType(), bean.getFoodRawness(),
                bean.getTargetTemperature_C(), bean.getTargetTemperature_F(), bean.getAmbientMinTemperature_C(),
                bean.getAmbientMinTemperature_F(), bean.getAmbientMaxTemperature_C(), bean.getAmbientMaxTemperature_F(),
                bean.getAlarmTemperaturePercent(), bean.getTimerStart(), bean.getTimerEnd(), PROBE_ID);
    }

    public interface HomeInterface {
        /**
         * A reading: sign 0 positive, unit 0 ℃ / 1 ℉, ambient 10000 none; battery 255 none.
         */
        void onBleData(int id, int unit, int sign, int temp, int ambientUnit, int ambientSign, int ambientTemp,
                       int batteryState, int battery, int targetSign, int target);

        void onBatteryState(int batteryState, int battery);

        /**
         * 0 set, 1 failed, 2 food type not supported.
         */
        void onSetDeviceInfo(int state);

        void onVersionInfo(String version);

        void onSwitchUnit(int unit);

        void getInfoSuccess();

        void getInfoFailed();

        /**
         * The cook on the device (cookingId above 10000 while it runs), times in ms.
         */
        void getDeviceInfo(long cookingId, int foodType, int foodRawness, int targetTempC, int targetTempF,
                           int ambientMinC, int ambientMinF, int ambientMaxC, int ambientMaxF,
                           double alarmPercent, long timerStart, long timerEnd, int id);

        void onUnit(int unit);
    }
}
