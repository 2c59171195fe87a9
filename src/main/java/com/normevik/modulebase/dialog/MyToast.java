/*
 * Each overload builds and shows a platform Toast in one call, short by default; the resource
 * overload first resolves its string through the given context.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast at once.
 */
public class MyToast {

    public static void makeText(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void makeText(Context context, int resId, int duration) {
        makeText(context, context.getString(resId), duration);
    }
}
