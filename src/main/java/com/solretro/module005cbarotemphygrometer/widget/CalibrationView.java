/*
 * Shows one calibration row, made of a tag, a current value and a calibration value, with plus and
 * minus buttons. Button taps are forwarded to an OnCalibrationClickListener together with the
 * row's type. The host fills the row first through refreshData, which sets the type passed to the
 * listener, and can then update the two values separately. The current value turns to the
 * calibration blue whenever a calibration value is set, and back to black when it is empty.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.module005cbarotemphygrometer.R;

/**
 * 校准项视图
 */
public class CalibrationView extends ConstraintLayout implements View.OnClickListener {

    public static final int TYPE_TEMP = 1;//温度
    public static final int TYPE_HUMIDITY = 2;//湿度
    private TextView tvTag;
    private TextView tvShowValue;
    private TextView tvCalValue;
    private TextView tvPlus;
    private TextView tvMinus;
    /**
     * Stays -1 until refreshData runs, so any tap before then reports -1 to the listener.
     */
    private int type = -1;
    private String showValue = "";
    private String calValue = "";

    private OnCalibrationClickListener onCalibrationClickListener;

    public CalibrationView(Context context) {
        this(context, null);
    }

    public CalibrationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views are inflated and the buttons wired
     * whether the view comes from XML or from code.
     */
    public CalibrationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view (attachToRoot true), so the returned view is
        // this layout and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.ailink_005c_item_calibration, this, true);
        if (view != null) {
            tvTag = view.findViewById(R.id.tv_cal_tag);
            tvShowValue = view.findViewById(R.id.tv_show_value);
            tvCalValue = view.findViewById(R.id.tv_cal_value);
            tvPlus = view.findViewById(R.id.tv_cal_plus);
            tvMinus = view.findViewById(R.id.tv_cal_minus);
            tvPlus.setOnClickListener(this);
            tvMinus.setOnClickListener(this);
        }
    }

    public void refreshData(int type, String tag, String showValue, String calValue) {
        this.type = type;
        this.showValue = showValue;
        this.calValue = calValue;
        tvTag.setText(tag);
        tvShowValue.setText(showValue);
        tvCalValue.setText(calValue);
        refreshShowValueColor();
    }

    public void refreshShowValue(String showValue) {
        this.showValue = showValue;
        tvShowValue.setText(showValue);
        refreshShowValueColor();
    }

    public void refreshCalValue(String calValue) {
        this.calValue = calValue;
        tvCalValue.setText(calValue);
        refreshShowValueColor();
    }

    private void refreshShowValueColor() {
        // An empty or null calValue gives black text, and any other value gives the calibration
        // blue; this is why every refresh method calls it.
        tvShowValue.setTextColor(ContextCompat.getColor(getContext(), TextUtils.isEmpty(calValue) ? R.color.blackTextColor : R.color.ailink_005c_cal_blue));
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set or when isClickable returns false, which lets
        // the host switch the buttons off without detaching the listener.
        if (onCalibrationClickListener != null && onCalibrationClickListener.isClickable()) {
            if (v.getId() == R.id.tv_cal_minus) {
                onCalibrationClickListener.onMinus(type);
            } else if (v.getId() == R.id.tv_cal_plus) {
                onCalibrationClickListener.onPlus(type);
            }
        }
    }

    public void setOnCalibrationClickListener(OnCalibrationClickListener onCalibrationClickListener) {
        this.onCalibrationClickListener = onCalibrationClickListener;
    }

    public interface OnCalibrationClickListener {

        /**
         * Checked on every tap before onPlus or onMinus is called.
         */
        boolean isClickable();
        void onPlus(int type);

        void onMinus(int type);

    }
}
