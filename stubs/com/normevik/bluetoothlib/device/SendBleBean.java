package com.normevik.bluetoothlib.device;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): an A6 frame, a command to the
 * BLE module itself.
 */
public class SendBleBean extends SendDataBean {
    public SendBleBean() {
    }

    public SendBleBean(byte[] payload) {
        setHex(payload);
    }

    public void setHex(byte[] payload) {
        hex = BleDevice.frameA6(payload);
    }
}
