package com.normevik.bluetoothlib.config;

import java.util.UUID;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): its settings.
 */
public class BleConfig {
    /**
     * The service every device of the SDK advertises, used as the scan filter. The stand-in's value.
     */
    public static final UUID UUID_SERVER_AILINK = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
}
