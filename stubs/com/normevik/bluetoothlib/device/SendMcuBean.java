package com.normevik.bluetoothlib.device;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): an A7 frame, passed through the
 * module to the device's MCU, with the device type (cid) it is for.
 */
public class SendMcuBean extends SendDataBean {
    public void setHex(int cid, byte[] payload) {
        hex = BleDevice.frameA7(cid, payload);
    }

    /**
     * Asks for the frame to go ahead of the others. The stand-in link writes every frame at once,
     * in the order sent, so there is no queue for it to jump.
     */
    public void setTop(boolean top) {
    }
}
