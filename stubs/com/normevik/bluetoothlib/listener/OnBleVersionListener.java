package com.normevik.bluetoothlib.listener;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the module's version reply.
 */
public interface OnBleVersionListener {
    void onBmVersion(String version);
}
