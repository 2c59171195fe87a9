package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): scan, connection and adapter events, on
 * the main thread. Every method is a default: implementers override only the events they need.
 */
public interface OnCallbackBle {
    default void onStartScan() {
    }

    /**
     * One device found by the scan (each device once per scan).
     */
    default void onScanning(BleValueBean bleValueBean) {
    }

    default void onScanTimeOut() {
    }

    /**
     * The link to mac is up; getBleDevice(mac) now returns it.
     */
    default void onServicesDiscovered(String mac) {
    }

    /**
     * The link to mac is down, or a connect failed. code: 0 closed by the app, 8 link lost,
     * 133 connect failed.
     */
    default void onDisConnected(String mac, int code) {
    }

    default void bleOpen() {
    }

    default void bleClose() {
    }
}
