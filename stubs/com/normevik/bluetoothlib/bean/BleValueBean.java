package com.normevik.bluetoothlib.bean;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): one scan result, as the device
 * advertises it.
 */
public class BleValueBean {
    private final String mac;
    private final String name;
    private final int cid;
    private final int vid;
    private final int pid;
    private final int rssi;

    public BleValueBean(String mac, String name, int cid, int vid, int pid, int rssi) {
        this.mac = mac;
        this.name = name;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /**
     * The device type (cid) in the advertisement.
     */
    public int getCid() {
        return cid;
    }

    public int getVid() {
        return vid;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Signal strength in dBm.
     */
    public int getRssi() {
        return rssi;
    }
}
