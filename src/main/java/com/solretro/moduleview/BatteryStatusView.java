/*
 * Shows a battery level as text with a level icon on the left and a percentage label, and makes
 * the view blink while the level is zero. showBatteryIcon picks the icon and label and starts or
 * stops the blink. A main-looper Handler runs the blink by toggling alpha and posting itself
 * again, and onDetachedFromWindow drops the pending tick.
 */
package com.solretro.moduleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @desc: 电池状态view
 */
public class BatteryStatusView extends AppCompatTextView {

    public BatteryStatusView(Context context) {
        super(context);
    }

    public BatteryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clamps the level into 0..100 first, so 120 shows the top icon and "100%", and -5 shows the
     * empty icon and "0%".
     */
    public void showBatteryIcon(int battery) {
        if (battery < 0) {
            battery = 0;
        } else {
            battery = Math.min(battery, 100);
            // Only input of 0 or more reaches this line; it cancels a running blink and restores
            // full opacity before the new icon is chosen.
            mHandler.removeMessages(START_ANIM);
            setAlpha(1);
        }

        // Bands are upper-inclusive steps of 20, so 20 uses ic2 and 21 uses ic3. Only 0 uses ic1,
        // and it starts the blink after 2 s.
        if (battery == 0) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic1, 0, 0, 0);
            //启动电量为0的动画
            mHandler.sendEmptyMessageDelayed(START_ANIM,2000);
        } else if (battery <= 20) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic2, 0, 0, 0);
        } else if (battery <= 40) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic3, 0, 0, 0);
        } else if (battery <= 60) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic4, 0, 0, 0);
        } else if (battery <= 80) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic5, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_battery_ic6, 0, 0, 0);
        }
        setText(String.format("%s%s", battery, "%"));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the blink posts itself again and again: it ends with the view
        mHandler.removeMessages(START_ANIM);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_ANIM:
                    // Alpha is only ever set to exactly 0 or 1 in this class, so this test makes
                    // each tick alternate between fully visible and fully hidden.
                    if (getAlpha() == 1) {
                        setAlpha(0);
                    } else {
                        setAlpha(1);
                    }
                    //闪烁延时时间
                    mHandler.removeMessages(START_ANIM);
                    // The removeMessages call above keeps at most one blink pending. The toggle
                    // repeats every 1.5 s until showBatteryIcon is called again with a value of 0
                    // or more, or the view is detached.
                    mHandler.sendEmptyMessageDelayed(START_ANIM,1500);
                    break;
            }
        }
    };

    public static final int START_ANIM = 0x01;
}
