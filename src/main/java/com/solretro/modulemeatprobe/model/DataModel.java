package com.solretro.modulemeatprobe.model;

import com.normevik.greendaolib.bean.Device;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;

/**
 * What the data page of the single-probe screen hears from its device: the result of setting a
 * cook (0 set, 1 failed, 2 food type not supported).
 */
public class DataModel implements OnMeatProbeDataListener {
    private final Device mDevice;
    private final DataInterface mDataInterface;

    public DataModel(Device device, DataInterface dataInterface) {
        mDevice = device;
        mDataInterface = dataInterface;
        MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(device.getMac(), this);
    }

    @Override
    public void onSetDeviceInfo(String mac, int type) {
        mDataInterface.onSetDeviceInfo(type);
    }

    public void onDestroy() {
        MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mDevice.getMac(), this);
    }

    public interface DataInterface {
        void onSetDeviceInfo(int state);

        /**
         * A reading, as HomeModel.HomeInterface.onBleData gives it.
         */
        void onBleData(int id, int unit, int sign, int temp, int ambientUnit, int ambientSign, int ambientTemp,
                       int batteryState, int battery, int targetSign, int target);
    }
}
