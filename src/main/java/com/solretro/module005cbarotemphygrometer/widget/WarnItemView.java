package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One high/low alarm row of the setting page. Only what SettingFragment calls, so that it
 * compiles; the row itself is [005C-SETTING]'s.
 */
public class WarnItemView extends LinearLayout {

    public interface OnWarnClickListener {
        boolean isClickable();

        void onStatusChange(int type, boolean enable, int low, int high);
    }

    public WarnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(int type, String title, String rangeTitle, boolean enabled, int min, int max) {
    }

    public void refreshData(int low, int high, boolean enabled) {
    }

    public void setOnWarnClickListener(OnWarnClickListener onWarnClickListener) {
    }
}
