/*
 * Callback with no arguments that NotifyListenerUtils calls to ask for a data refresh.
 */
package com.solretro.modulemeatprobe.utils;

public interface NotifyListener {
    void refreshData();
}
