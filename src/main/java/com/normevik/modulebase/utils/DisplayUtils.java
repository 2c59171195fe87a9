package com.normevik.modulebase.utils;

import android.content.res.Resources;

/**
 * Sizes from the display's density; needs no Context, so it works in field initialisers.
 */
public class DisplayUtils {

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
