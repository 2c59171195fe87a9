package com.normevik.bluetoothlib.device;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the A6 commands that the SDK
 * itself answers (their replies: see BleDevice).
 */
public class BleSendCmdUtil {
    public static final int BLE_VERSION = 0x0E;
    public static final int MCU_BATTERY = 0x28;
    public static final int MODULE_STATUS = 0x26;
    public static final int WIFI_NAME = 0x94;
    private static BleSendCmdUtil instance;

    public static synchronized BleSendCmdUtil getInstance() {
        if (instance == null) {
            instance = new BleSendCmdUtil();
        }
        return instance;
    }

    public byte[] getBleVersion() {
        return new byte[]{BLE_VERSION};
    }

    public byte[] getMcuBatteryStatus() {
        return new byte[]{MCU_BATTERY};
    }
}
