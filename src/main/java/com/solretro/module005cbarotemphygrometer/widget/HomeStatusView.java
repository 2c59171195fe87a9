/*
 * Shows a connection status strip of a spinner, an icon and a text line, switched by setViewStatus
 * among the states in the Status int set. The constructors inflate the layout and apply the
 * scanning state straight away. The last applied state is kept in curStatus, so a repeated call
 * with the same value does nothing. Only the timeout state makes the view clickable; every other
 * state turns clicking off.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.solretro.module005cbarotemphygrometer.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeStatusView extends LinearLayout {
    private static final String TAG = "HomeStatusView";
    private ImageView imgStatus;
    private ProgressBar pgStatus;
    private TextView tvStatus;

    /**
     * -1 is outside every Status value, so the first setViewStatus(STATUS_SCAN) from initView
     * (SCAN is 0) is not skipped as a repeat.
     */
    private int curStatus = -1;

    public HomeStatusView(Context context) {
        this(context, null);
    }

    public HomeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With a root and attachToRoot true, inflate returns the root, so view is this layout: the
        // lookups search its children and setClickable acts on this view.
        View view = LayoutInflater.from(context).inflate(R.layout.ailink_005c_layout_home_status, this, true);
        if (null != view) {
            pgStatus = view.findViewById(R.id.pb_status);
            imgStatus = view.findViewById(R.id.iv_status);
            tvStatus = view.findViewById(R.id.tv_status);
            view.setClickable(false);
        }
        setViewStatus(Status.STATUS_SCAN);
    }

    /**
     * Only the spinner and icon are null-checked; if either is missing the call logs and returns
     * before curStatus changes, so a later call with the same value is still applied.
     */
    public void setViewStatus(@Status int status) {
        if (pgStatus == null || imgStatus == null) {
            Log.e(TAG, "pgStatus or imgStatus is null...");
            return;
        }
        // Skips the redraw when the state is unchanged, e.g. calling with CONNECTED twice only
        // sets the text and icon once.
        if (curStatus == status) {
            return;
        }
        curStatus = status;
        switch (status) {
            case Status.STATUS_SCAN://扫描中
                pgStatus.setVisibility(VISIBLE);
                imgStatus.setVisibility(GONE);
                tvStatus.setText(R.string.ailink_005c_bluetooth_connecting_tip);
                setClickable(false);
                break;
            case Status.STATUS_CONNECTED://已连接
            // Connected and sync-complete share one display: success icon plus the online text.
            case Status.STATUS_SYNC_COMPLETE:
                pgStatus.setVisibility(GONE);
                imgStatus.setImageResource(R.drawable.ailink_005c_state_success_ic);
                imgStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.ailink_005c_device_online_tip);
                setClickable(false);
                break;
            case Status.STATUS_SYNC:
                pgStatus.setVisibility(VISIBLE);
                imgStatus.setVisibility(GONE);
                tvStatus.setText(R.string.ailink_005c_data_synchronization_tip);
                setClickable(false);
                break;
            case Status.STATUS_TIMEOUT://连接失败
                pgStatus.setVisibility(GONE);
                imgStatus.setImageResource(R.drawable.ailink_005c_state_error_ic);
                imgStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.ailink_005c_connection_failed_tip);
                // Timeout is the only state that sets clickable to true, so taps are handled only
                // after a failed connection.
                setClickable(true);
                break;
            case Status.STATUS_CLOSE://蓝牙未打开

                pgStatus.setVisibility(GONE);
                imgStatus.setImageResource(R.drawable.ailink_005c_state_ic);
                imgStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.ailink_005c_bluetooth_off_tip);
                setClickable(false);
                break;
            // IntDef is checked only by lint, so any other int reaches this branch and shows the
            // scanning look, while curStatus still keeps the raw value.
            default:
                pgStatus.setVisibility(VISIBLE);
                imgStatus.setVisibility(GONE);
                tvStatus.setText(R.string.ailink_005c_bluetooth_connecting_tip);
                setClickable(false);
        }
    }

    /**
     * SOURCE retention means the annotation is only a compile-time check on callers and leaves no
     * runtime trace.
     */
    @IntDef({Status.STATUS_SCAN, Status.STATUS_CONNECTED, Status.STATUS_TIMEOUT, Status.STATUS_CLOSE, Status.STATUS_SYNC, Status.STATUS_SYNC_COMPLETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int STATUS_SCAN = 0; //扫描中
        int STATUS_CONNECTED = 1; //已连接
        int STATUS_TIMEOUT = 2; //连接超时
        int STATUS_CLOSE = 3; //未开启蓝牙
        int STATUS_SYNC = 4; //同步数据
        int STATUS_SYNC_COMPLETE = 5; //同步完成
    }
}
