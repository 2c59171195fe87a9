/*
 * Holds the module's local version string as a fixed constant.
 */
package com.solretro.modulemeatprobe.config;

public class MeatProbeConfig {

    /**
     * 本地版本号信息
     */
    public final static String VERSION_NAME = "1.3.0";


}
