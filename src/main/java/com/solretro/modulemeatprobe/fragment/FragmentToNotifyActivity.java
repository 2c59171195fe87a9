package com.solretro.modulemeatprobe.fragment;

/**
 * What a page asks of its screen (MeatProbeUtils.EVENT_SCAN_BLE: look for the device again).
 */
public interface FragmentToNotifyActivity {
    void onEvent(int event);
}
