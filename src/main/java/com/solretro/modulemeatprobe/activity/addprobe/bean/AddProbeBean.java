/*
 * Pairs a Device with one of three status codes that decides how AddProbeAdapter draws its row and
 * whether the row can move between the linked and the unlinked list.
 */
package com.solretro.modulemeatprobe.activity.addprobe.bean;

import com.normevik.greendaolib.bean.Device;

public class AddProbeBean {
    /**
     * The current device is the one whose links are being edited; AddProbeModel ignores move taps
     * on it.
     */
    public static final int CURRENT_ID = 0;
    public static final int ASSOCIATED_ID = 1;
    public static final int NOT_ASSOCIATED_ID = 2;
    private Device mDevice;
    /**
     * {@link #CURRENT_ID }
     * {@link #ASSOCIATED_ID }
     * {@link #NOT_ASSOCIATED_ID}
     */
    private int mStatus;

    public AddProbeBean(Device device, int status) {
        mDevice = device;
        mStatus = status;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void setDevice(Device device) {
        mDevice = device;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        return "AddProbeBean{" +
                "mDevice=" + mDevice +
                ", mStatus=" + mStatus +
                '}';
    }
}
