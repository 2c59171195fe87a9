/*
 * Keeps one alarm setting as low, high and enabled, and mirrors it in the switch and the two value
 * labels. The switch and the four step buttons share one click handler. initData stores the type,
 * the bounds and the titles, and refreshData stores and shows the current values. A click computes
 * new values from the stored ones, and only an actual change updates the view and reaches the
 * listener.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.module005cbarotemphygrometer.R;

/**
 * 高低报警项视图: a title with an on/off switch, the range title, and the lower and upper limits,
 * each stepped by 1 within min..max (lower stays below upper). A user change is taken only while
 * the listener's isClickable() is true, and is handed on as onStatusChange; initData and
 * refreshData only show values.
 */
public class WarnItemView extends LinearLayout implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvRange;
    private final TextView tvLow;
    private final TextView tvHigh;
    private final SwitchCompat swWarn;
    /**
     * min and max are set by initData; low and high stay 0 until refreshData first sets them.
     */
    private int type;
    private int min;
    private int max;
    private int low;
    private int high;
    private boolean enabled;
    private OnWarnClickListener onWarnClickListener;

    public interface OnWarnClickListener {
        boolean isClickable();

        void onStatusChange(int type, boolean enable, int low, int high);
    }

    public WarnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attach true, so the layout's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.ailink_005c_item_warn, this, true);
        tvTitle = findViewById(R.id.tv_warn_title);
        tvRange = findViewById(R.id.tv_warn_range);
        tvLow = findViewById(R.id.tv_warn_low);
        tvHigh = findViewById(R.id.tv_warn_high);
        swWarn = findViewById(R.id.sw_warn);
        swWarn.setOnClickListener(this);
        findViewById(R.id.tv_warn_low_minus).setOnClickListener(this);
        findViewById(R.id.tv_warn_low_plus).setOnClickListener(this);
        findViewById(R.id.tv_warn_high_minus).setOnClickListener(this);
        findViewById(R.id.tv_warn_high_plus).setOnClickListener(this);
    }

    /**
     * @param type handed back in onStatusChange
     * @param min  the lowest limit allowed, in the unit shown (max the highest)
     */
    public void initData(int type, String title, String rangeTitle, boolean enabled, int min, int max) {
        this.type = type;
        this.min = min;
        this.max = max;
        tvTitle.setText(title);
        tvRange.setText(rangeTitle);
        this.enabled = enabled;
        swWarn.setChecked(enabled);
    }

    public void refreshData(int low, int high, boolean enabled) {
        this.low = low;
        this.high = high;
        this.enabled = enabled;
        swWarn.setChecked(enabled);
        tvLow.setText(String.valueOf(low));
        tvHigh.setText(String.valueOf(high));
    }

    @Override
    public void onClick(View v) {
        if (onWarnClickListener == null || !onWarnClickListener.isClickable()) {
            // A click on the switch has already toggled it, so the switch is set back to the
            // stored state. The step buttons have changed nothing at this point.
            swWarn.setChecked(enabled);
            return;
        }
        int id = v.getId();
        int newLow = low;
        int newHigh = high;
        boolean newEnabled = enabled;
        if (id == R.id.sw_warn) {
            newEnabled = swWarn.isChecked();
        } else if (id == R.id.tv_warn_low_minus) {
            // Each step is clamped: low stays at or above min and below high, and high stays above
            // low and at or below max. For example, with min 0, low 10, high 12 and max 50, low
            // plus gives 11.
            newLow = Math.max(min, low - 1);
        } else if (id == R.id.tv_warn_low_plus) {
            newLow = Math.min(high - 1, low + 1);
        } else if (id == R.id.tv_warn_high_minus) {
            newHigh = Math.max(low + 1, high - 1);
        } else if (id == R.id.tv_warn_high_plus) {
            newHigh = Math.min(max, high + 1);
        }
        // A clamped step leaves the values equal and so sends nothing. For example, with low 10
        // and high 11, low plus gives min(10, 11) = 10.
        if (newLow != low || newHigh != high || newEnabled != enabled) {
            refreshData(newLow, newHigh, newEnabled);
            // refreshData has already stored the new values, so the listener receives the updated
            // enabled, low and high.
            onWarnClickListener.onStatusChange(type, enabled, low, high);
        }
    }

    public void setOnWarnClickListener(OnWarnClickListener onWarnClickListener) {
        this.onWarnClickListener = onWarnClickListener;
    }
}
