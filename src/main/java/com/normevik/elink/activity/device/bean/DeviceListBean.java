/*
 * Holds one row of the home device list. HomeFragment gets one bean per stored Device from
 * ShowHomeLatestDataUtils.getDeviceListBean and draws the row from its name, type, icon URL, hint
 * and hint colour.
 */
package com.normevik.elink.activity.device.bean;

/**
 * One device of the home list.
 */
public class DeviceListBean {
    private long deviceId;
    private String deviceName;
    private String mac;
    /**
     * HomeFragment passes DeviceTypeUtils.getDeviceImage(type) to the image loader as the default
     * image, together with iconUrl.
     */
    private int type;
    private int vid;
    private int pid;
    private String hint;
    private String iconUrl;
    /**
     * Passed straight to TextView.setTextColor, so it holds a colour value, not a resource id.
     */
    private int hintColor;
    private boolean shareDevice;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * The latest reading, "" when there is none.
     */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public void setShareDevice(boolean shareDevice) {
        this.shareDevice = shareDevice;
    }
}
