package com.solretro.modulemeatprobe;

/**
 * The binding variable ids of this module's layouts, as the data-binding compiler generates them.
 */
public class BR {
    public static final int _all = 0;
    public static final int FoodDegreeItem = 1;
    public static final int FoodTypeItem = 2;
}
