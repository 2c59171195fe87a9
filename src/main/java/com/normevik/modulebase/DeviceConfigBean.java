package com.normevik.modulebase;

/**
 * Device configuration stored as JSON in Device.deviceConf. Gson reads a boolean or a 0/1 number
 * into supportHistory.
 */
public class DeviceConfigBean {
    private boolean supportHistory;

    public boolean isSupportHistory() {
        return supportHistory;
    }
}
