package com.normevik.bluetoothlib.device;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the base of a device's data
 * object. Made for a BleDevice, it hears that device's notifications (see BleDevice) and sends
 * through it. The device may be null: then it hears and sends nothing. The constructor calls
 * back nothing, so subclasses may send from theirs.
 */
public abstract class BaseBleDeviceData {
    private final BleDevice mDevice;

    public BaseBleDeviceData(BleDevice bleDevice) {
        mDevice = bleDevice;
        if (bleDevice != null) {
            bleDevice.setBleDeviceData(this);
        }
    }

    /**
     * An MCU (A7) payload; byte 0 is the command. cid: the device type of the frame.
     */
    public abstract void onNotifyData(byte[] payload, int cid);

    /**
     * The SDK calls this one for every A7 frame; by default it hands on to the two-argument form.
     */
    public void onNotifyData(String mac, byte[] payload, int cid) {
        onNotifyData(payload, cid);
    }

    /**
     * A module (A6) payload; byte 0 is the command answered.
     */
    public void onNotifyDataA6(String mac, byte[] payload) {
    }

    public void onHandshake(boolean success) {
    }

    /**
     * The link to the device went down.
     */
    public void onDisConnected() {
    }

    public void sendData(SendDataBean bean) {
        if (mDevice != null) {
            mDevice.sendData(bean);
        }
    }
}
