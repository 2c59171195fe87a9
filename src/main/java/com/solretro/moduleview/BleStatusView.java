/*
 * Shows one of four Bluetooth states as a progress spinner plus an image, inflated from
 * view_ble_status into this FrameLayout. The drawable for each state comes from XML attributes
 * read once at construction. setViewStatus switches the spinner's visibility, the image and
 * clickability, and a tap on the view passes the current state to the OnClickViewListener.
 */
package com.solretro.moduleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BleStatusView extends FrameLayout {
    private static final String TAG = "BleView";

    /**
     * These are source-only int constants checked by lint; at runtime a status is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BleStatus.STATUS_SCAN, BleStatus.STATUS_CONNECT, BleStatus.STATUS_TIMEOUT, BleStatus.STATUS_CLOSE})
    public @interface BleStatus {
        int STATUS_SCAN = 0x01;
        int STATUS_CONNECT = 0x02;
        int STATUS_TIMEOUT = 0x03;
        int STATUS_CLOSE = 0x04;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it. It stores the state-aware
     * listener that the tap handler from initView calls, and a later call replaces the earlier
     * listener.
     */
    public void setOnClickListener(OnClickViewListener onClickViewListener) {
        this.mOnClickViewListener = onClickViewListener;
    }

    public interface OnClickViewListener {
        void onClick(@BleStatus int status);
    }

    private ProgressBar pgBle;
    private ImageView imgBle;
    private boolean showScanImg = false;

    private int imgScanId;
    private int imgConnectId;
    private int imgTimeoutId;
    private int imgCloseId;
    /**
     * Because this starts as STATUS_TIMEOUT, a first setViewStatus(STATUS_TIMEOUT) returns early
     * and the layout keeps its inflated look.
     */
    private int curStatus = BleStatus.STATUS_TIMEOUT;
    private BleStatusView.OnClickViewListener mOnClickViewListener;

    public BleStatusView(@NonNull Context context) {
        this(context, null);
    }

    public BleStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BleStatusView, defStyleAttr, 0);
        // -1 marks an attribute left unset; setViewStatus then leaves the views unchanged for that
        // state.
        imgScanId = ta.getResourceId(R.styleable.BleStatusView_img_scan, -1);
        imgConnectId = ta.getResourceId(R.styleable.BleStatusView_img_connect, -1);
        imgTimeoutId = ta.getResourceId(R.styleable.BleStatusView_img_timeout, -1);
        imgCloseId = ta.getResourceId(R.styleable.BleStatusView_img_close, -1);
        showScanImg = ta.getBoolean(R.styleable.BleStatusView_show_img_scan, false);
        ta.recycle();
        // With attachToRoot true the inflater returns this view itself, so the click handler and
        // clickable flag below apply to the whole widget.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_ble_status, this, true);
        if (inflate != null) {
            pgBle = inflate.findViewById(R.id.pg_ble);
            imgBle = inflate.findViewById(R.id.img_ble);
            inflate.setClickable(true);
            inflate.setOnClickListener(v -> {
                if (mOnClickViewListener != null) {
                    mOnClickViewListener.onClick(curStatus);
                }
            });
        }
    }

    public void setViewStatus(@BleStatus int status) {
        if (pgBle == null || imgBle == null) {
            Log.e(TAG, "pgBle or imgBle is null...");
            return;
        }
        // Repeating the current state does nothing.
        if (curStatus == status) {
            return;
        }
        // The state is stored before the drawable check. A state with no drawable therefore still
        // changes what a later tap reports, while the views stay as they were.
        curStatus = status;
        switch (status) {
            case BleStatus.STATUS_SCAN:
                if (imgScanId == -1) {
                    return;
                }
                pgBle.setVisibility(View.VISIBLE);
                imgBle.setImageResource(imgScanId);
                imgBle.setVisibility(showScanImg?View.VISIBLE:View.GONE);
                // The scanning and connected states turn clicks off, so taps do not reach the
                // listener; the close and timeout states turn them back on.
                setClickable(false);
                break;
            case BleStatus.STATUS_CONNECT:
                if (imgConnectId == -1) {
                    return;
                }
                pgBle.setVisibility(View.GONE);
                imgBle.setImageResource(imgConnectId);
                imgBle.setVisibility(View.VISIBLE);
                setClickable(false);
                break;
            case BleStatus.STATUS_CLOSE:
                if (imgCloseId == -1) {
                    return;
                }
                pgBle.setVisibility(View.GONE);
                imgBle.setImageResource(imgCloseId);
                imgBle.setVisibility(View.VISIBLE);
                setClickable(true);
                break;
            // Handles STATUS_TIMEOUT and any value outside the four constants.
            default:
                if (imgTimeoutId == -1) {
                    return;
                }
                pgBle.setVisibility(View.GONE);
                imgBle.setImageResource(imgTimeoutId);
                imgBle.setVisibility(View.VISIBLE);
                setClickable(true);
                break;
        }
    }
}
