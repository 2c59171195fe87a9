package com.normevik.modulebase.WiFiBaseInfo;

/**
 * Progress of handing WiFi credentials to a device over BLE.
 */
public interface WiFiConfigListener {
    void onBleConnectStatus(int state, int reason);

    void onWiFiName(String name);

    void onConfigState(int type, int code);

    void onDid(long did);
}
