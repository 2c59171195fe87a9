package com.normevik.bluetoothlib.device;

import com.normevik.bluetoothlib.bean.BleValueBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a real BLE device and the radio between it and the phone: the SDK
 * (ELinkBleServer, BleDevice) scans, connects and writes to these instead. It holds no answers of
 * its own: whoever scripts it (a test or a run) reads what the app wrote and gives it the frames
 * to send back.
 * <pre>
 * DeviceStandIn dev = DeviceStandIn.putInRange("AA:BB:CC:DD:EE:01", "Probe", 0x3F, 1, 2, -60);
 * ... the app scans and connects (idle the main looper) ...
 * dev.getWritten()                 every frame the app wrote, oldest first
 * dev.notifyA7(0x3F, payload)      an MCU notification (dev.notifyA6(payload): a module one)
 * dev.disconnect()                 the device drops the link
 * DeviceStandIn.clear()            every device leaves range (call it between tests)
 * </pre>
 * Frames are those of BleDevice (frameA6/frameA7 build the ones to expect). Every callback
 * reaches the app through the main looper. The adapter state the SDK obeys is the real
 * BluetoothAdapter's (under Robolectric, ShadowBluetoothAdapter: off until a test or run turns it
 * on), so that the SDK and the app's own isEnabled() checks agree.
 */
public final class DeviceStandIn {
    private static final Map<String, DeviceStandIn> sInRange = new LinkedHashMap<>();
    private final BleValueBean mAdvert;
    private final List<byte[]> mWritten = new ArrayList<>();
    private BleDevice mLink;

    private DeviceStandIn(BleValueBean advert) {
        mAdvert = advert;
    }

    /**
     * Puts a device in range, advertising; it replaces one with the same mac.
     */
    public static synchronized DeviceStandIn putInRange(String mac, String name, int cid, int vid, int pid, int rssi) {
        DeviceStandIn old = sInRange.get(mac);
        if (old != null) {
            old.leaveRange();
        }
        DeviceStandIn device = new DeviceStandIn(new BleValueBean(mac, name, cid, vid, pid, rssi));
        sInRange.put(mac, device);
        return device;
    }

    /**
     * The device with this mac in range, else null.
     */
    public static synchronized DeviceStandIn get(String mac) {
        return sInRange.get(mac);
    }

    public static synchronized List<DeviceStandIn> getInRange() {
        return new ArrayList<>(sInRange.values());
    }

    public static synchronized void clear() {
        for (DeviceStandIn device : getInRange()) {
            device.leaveRange();
        }
    }

    /**
     * Out of range: the link, if any, is lost.
     */
    public synchronized void leaveRange() {
        sInRange.remove(getMac());
        disconnect();
    }

    public String getMac() {
        return mAdvert.getMac();
    }

    public BleValueBean getAdvertisement() {
        return mAdvert;
    }

    public synchronized boolean isConnected() {
        return mLink != null;
    }

    public synchronized List<byte[]> getWritten() {
        return new ArrayList<>(mWritten);
    }

    /**
     * Sends a whole frame as a notification; nothing when not connected.
     */
    public synchronized void notifyFrame(byte[] frame) {
        if (mLink != null) {
            mLink.onNotify(frame);
        }
    }

    public void notifyA6(byte[] payload) {
        notifyFrame(BleDevice.frameA6(payload));
    }

    public void notifyA7(int cid, byte[] payload) {
        notifyFrame(BleDevice.frameA7(cid, payload));
    }

    /**
     * The device drops the link (code 8, link lost).
     */
    public synchronized void disconnect() {
        if (mLink != null) {
            mLink.onLinkLost(8);
        }
    }

    synchronized void write(byte[] frame) {
        mWritten.add(frame);
    }

    synchronized void setLink(BleDevice link) {
        mLink = link;
    }
}
