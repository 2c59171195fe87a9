package com.normevik.bluetoothlib.device;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): one frame to write to a device,
 * built by its subclasses in the format BleDevice describes.
 */
public abstract class SendDataBean {
    protected byte[] hex = BleDevice.frameA6(new byte[0]);

    /**
     * The whole frame, as written to the device.
     */
    public byte[] getHex() {
        return hex;
    }
}
