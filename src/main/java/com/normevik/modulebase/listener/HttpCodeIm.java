package com.normevik.modulebase.listener;

import android.content.Context;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.MyToast;

/**
 * One place that tells the user about a server answer whose code is not 200.
 */
public class HttpCodeIm {
    private static HttpCodeIm sInstance;
    private final Context mContext;

    private HttpCodeIm(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new HttpCodeIm(context.getApplicationContext());
    }

    public static HttpCodeIm getInstance() {
        // Screens opened without the main screen (which calls init), and a new application, use
        // the application.
        if (sInstance == null || sInstance.mContext != BaseApplication.getInstance()) {
            init(BaseApplication.getInstance());
        }
        return sInstance;
    }

    public void onCode(int code) {
        MyToast.makeText(mContext, mContext.getString(R.string.base_http_code_tip, code));
    }
}
