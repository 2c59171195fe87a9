package com.normevik.bluetoothlib.listener;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the WiFi module's replies.
 */
public interface OnWifiInfoListener {
    void onWifiListName(int lastOfName, String wifiSsid);

    void onConnectedWifiName(String wifiName);

    void onWifiListInfo(int number, String wifiSsid, int wifiRssi, int wifiMax, int wifiType);

    void onWifiScanFinish(int number);

    void onSetWifiNameOrPawOrConnectCallback(int type, int code);

    void onScanWiFiStatus(int state);

    void getSN(long did);
}
