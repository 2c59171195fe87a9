package com.normevik.bluetoothlib.listener;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the MCU battery reply.
 */
public interface OnMcuParameterListener {
    void onMcuBatteryStatus(int status, int battery);
}
