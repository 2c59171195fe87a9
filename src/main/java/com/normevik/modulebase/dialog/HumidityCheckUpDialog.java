package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog a humidity device's bind screen keeps open while the device checks itself.
 */
public class HumidityCheckUpDialog extends Dialog {

    public HumidityCheckUpDialog(Context context) {
        super(context);
    }
}
