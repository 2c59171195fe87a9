package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the hub that hands every scan,
 * connection and adapter event to each listener added to it.
 */
public class CallbackDisIm implements OnCallbackBle {
    private static CallbackDisIm instance;
    private final List<OnCallbackBle> mList = new ArrayList<>();

    public static synchronized CallbackDisIm getInstance() {
        if (instance == null) {
            instance = new CallbackDisIm();
        }
        return instance;
    }

    public void addListListener(OnCallbackBle listener) {
        if (listener != null && !mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeListener(OnCallbackBle listener) {
        mList.remove(listener);
    }

    /**
     * A copy, so that a listener may remove itself while it is called.
     */
    private List<OnCallbackBle> listeners() {
        return new ArrayList<>(mList);
    }

    @Override
    public void onStartScan() {
        for (OnCallbackBle l : listeners()) l.onStartScan();
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        for (OnCallbackBle l : listeners()) l.onScanning(bleValueBean);
    }

    @Override
    public void onScanTimeOut() {
        for (OnCallbackBle l : listeners()) l.onScanTimeOut();
    }

    @Override
    public void onServicesDiscovered(String mac) {
        for (OnCallbackBle l : listeners()) l.onServicesDiscovered(mac);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        for (OnCallbackBle l : listeners()) l.onDisConnected(mac, code);
    }

    @Override
    public void bleOpen() {
        for (OnCallbackBle l : listeners()) l.bleOpen();
    }

    @Override
    public void bleClose() {
        for (OnCallbackBle l : listeners()) l.bleClose();
    }
}
