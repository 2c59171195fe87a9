package com.normevik.modulebase.WiFiBaseInfo;

/**
 * WiFi state and networks a device reports over BLE.
 */
public interface WiFiInfoListener {
    void onWiFiStatus(int status);

    void onWifiListName(int lastOfName, String ssid);

    void onWiFiCurrentName(String name);

    void onWifiListInfo(int number, String ssid, int rssi, int max, int type);

    void finishNum();
}
