package com.solretro.modulemeatprobe.config;

/**
 * Local broadcasts of the module.
 */
public class FoodConfig {
    /**
     * A probe's ambient range changed (extra "mac"): the home drops the alarm it showed for it.
     */
    public static final String DELETE_HANDLER_MESSAGE = "com.solretro.modulemeatprobe.DELETE_HANDLER_MESSAGE";
}
