/*
 * Inflates a custom toast layout once, keeps its title and content views, and reuses the same long
 * Toast. Callers set the texts with setContent, then call show.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.modulebase.R;

/**
 * A long toast with a title over the text, for device alarms that arrive by push.
 */
public class WarmNotificationToast {
    private final Toast mToast;
    private final TextView mTvTitle;
    private final TextView mTvContent;

    public WarmNotificationToast(Context context) {
        // The root is null because the toast holds this view itself rather than attaching it to a
        // parent layout.
        View view = LayoutInflater.from(context).inflate(R.layout.base_toast_warm_notification, null);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * Note the argument order: content first, title second.
     */
    public void setContent(String content, String title) {
        mTvContent.setText(content);
        mTvTitle.setText(title);
    }

    public void show() {
        mToast.show();
    }
}
