package com.solretro.modulemeatprobe.ble;

import com.normevik.bluetoothlib.device.BleDevice;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The connected meat probe devices: one MeatProbeBleData per mac. Listeners are kept per mac,
 * whether or not that device is connected, and are handed to each MeatProbeBleData made for it.
 */
public class MeatProbeBleManage {
    private static MeatProbeBleManage instance;
    private final Map<String, MeatProbeBleData> mBleDataMap = new HashMap<>();
    private final Map<String, Set<OnMeatProbeDataListener>> mListenerMap = new HashMap<>();

    private MeatProbeBleManage() {
    }

    public static synchronized MeatProbeBleManage getInstance() {
        if (instance == null) {
            instance = new MeatProbeBleManage();
        }
        return instance;
    }

    /**
     * The device just connected: a new MeatProbeBleData for it, which hears its mac's listeners
     * (the same link keeps its own); it is also MeatProbeBleData.getInstance(), the one the
     * single-probe home sends through.
     */
    public MeatProbeBleData addBleDevice(BleDevice bleDevice) {
        MeatProbeBleData bleData = mBleDataMap.get(bleDevice.getMac());
        if (bleData != null && bleData.getBleDevice() == bleDevice) {
            return bleData;
        }
        removeBleDevice(bleDevice.getMac());
        MeatProbeBleData.init(bleDevice);
        bleData = MeatProbeBleData.getInstance();
        Set<OnMeatProbeDataListener> listeners = mListenerMap.get(bleDevice.getMac());
        if (listeners != null) {
            for (OnMeatProbeDataListener listener : listeners) {
                bleData.addOnMeatProbeDataListener(listener);
            }
        }
        mBleDataMap.put(bleDevice.getMac(), bleData);
        return bleData;
    }

    /**
     * The device is gone: its MeatProbeBleData stops; the listeners of the mac are kept.
     */
    public void removeBleDevice(String mac) {
        MeatProbeBleData bleData = mBleDataMap.remove(mac);
        if (bleData != null) {
            bleData.onDestroy();
        }
    }

    /**
     * null while that device is not connected.
     */
    public MeatProbeBleData getMeatProbeBleData(String mac) {
        return mBleDataMap.get(mac);
    }

    public void addOnMeatProbeDataListener(String mac, OnMeatProbeDataListener listener) {
        Set<OnMeatProbeDataListener> listeners = mListenerMap.get(mac);
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
            mListenerMap.put(mac, listeners);
        }
        listeners.add(listener);
        MeatProbeBleData bleData = mBleDataMap.get(mac);
        if (bleData != null) {
            bleData.addOnMeatProbeDataListener(listener);
        }
    }

    public void removeOnMeatProbeDataListener(String mac, OnMeatProbeDataListener listener) {
        Set<OnMeatProbeDataListener> listeners = mListenerMap.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
        MeatProbeBleData bleData = mBleDataMap.get(mac);
        if (bleData != null) {
            bleData.removeOnMeatProbeDataListener(listener);
        }
    }
}
