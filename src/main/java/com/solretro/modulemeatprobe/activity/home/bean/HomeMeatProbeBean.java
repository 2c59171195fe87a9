package com.solretro.modulemeatprobe.activity.home.bean;

import com.normevik.greendaolib.bean.Device;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;

/**
 * One probe card of the home: the device, the cook set on it (ProbeBean, whose mac is the
 * device's), its latest reading, battery and connection state.
 */
public class HomeMeatProbeBean {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    private final Device mDevice;
    private ProbeBean mProbeBean;
    private ProbeNowBean mProbeNowBean;
    private int mConnectState = STATE_DISCONNECTED;
    /**
     * -1 until the device tells it (BatteryUtils: 0 by level, 1 and 2 fixed icons).
     */
    private int mBatteryState = -1;
    private int mBatteryLevel;
    /**
     * The last reading's ambient temperature is outside the probe's ambient range.
     */
    private boolean mAmbientAlarm;

    public HomeMeatProbeBean(Device device, ProbeBean probeBean) {
        mDevice = device;
        mProbeBean = probeBean;
    }

    public Device getDevice() {
        return mDevice;
    }

    public ProbeBean getProbeBean() {
        return mProbeBean;
    }

    public void setProbeBean(ProbeBean probeBean) {
        mProbeBean = probeBean;
    }

    public ProbeNowBean getProbeNowBean() {
        return mProbeNowBean;
    }

    public void setProbeNowBean(ProbeNowBean probeNowBean) {
        mProbeNowBean = probeNowBean;
    }

    public int getConnectState() {
        return mConnectState;
    }

    public void setConnectState(int connectState) {
        mConnectState = connectState;
    }

    public int getBatteryState() {
        return mBatteryState;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public void setBattery(int batteryState, int batteryLevel) {
        mBatteryState = batteryState;
        mBatteryLevel = batteryLevel;
    }

    public boolean isAmbientAlarm() {
        return mAmbientAlarm;
    }

    public void setAmbientAlarm(boolean ambientAlarm) {
        mAmbientAlarm = ambientAlarm;
    }
}
