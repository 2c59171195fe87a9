package com.normevik.modulebase.listener;

import android.content.Context;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.MyToast;

/**
 * One place that tells the user about a server answer whose code is not 200, on the application.
 */
public class HttpCodeIm {
    private static final HttpCodeIm sInstance = new HttpCodeIm();

    /**
     * The answers are told on the application, so the screen's context is not kept.
     */
    public static void init(Context context) {
    }

    public static HttpCodeIm getInstance() {
        return sInstance;
    }

    public void onCode(int code) {
        Context context = BaseApplication.getInstance();
        MyToast.makeText(context, context.getString(R.string.base_http_code_tip, code));
    }
}
