package com.normevik.bluetoothlib.listener;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the module's connection status reply.
 */
public interface OnBleConnectStatus {
    void onBleConnectStatus(int connectState, int configState, int factoryType);
}
