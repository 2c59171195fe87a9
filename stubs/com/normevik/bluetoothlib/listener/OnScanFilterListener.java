package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): scan filter.
 */
public interface OnScanFilterListener {
    /**
     * @return true keeps the scan result, false drops it
     */
    boolean onFilter(BleValueBean bleValueBean);
}
