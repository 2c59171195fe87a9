package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module's dialogs use the shared text wheel (moduleview), OnScrollListener and all.
 */
public class TextScrollView extends com.solretro.moduleview.TextScrollView {

    public TextScrollView(Context context) {
        super(context);
    }

    public TextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
