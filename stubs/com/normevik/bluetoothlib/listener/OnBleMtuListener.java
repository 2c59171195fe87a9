package com.normevik.bluetoothlib.listener;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the MTU granted after setMtu.
 */
public interface OnBleMtuListener {
    void OnMtu(int mtu);
}
