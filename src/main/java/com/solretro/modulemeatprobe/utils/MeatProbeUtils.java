/*
 * Holds EVENT_SCAN_BLE, a non-final public static event code of 1.
 */
package com.solretro.modulemeatprobe.utils;

public class MeatProbeUtils {

    public static int EVENT_SCAN_BLE=0x01;
}
