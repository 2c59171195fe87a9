/*
 * Abstract probe base that passes its BleDevice to the library base class and ignores the
 * two-argument onNotifyData callback.
 */
package com.solretro.modulemeatprobe.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;

public abstract class MeatProbeBaseBleData extends BaseBleDeviceData {
    public MeatProbeBaseBleData(BleDevice bleDevice) {
        super(bleDevice);
    }

    @Override
    public void onNotifyData(byte[] values, int cid) {

    }

}
