/*
 * Wraps a HistogramView with a title line and a selection label that describes the bar the user
 * picks. initParams sets the bar colours and registers the selection listener, so it must run
 * before any selection is shown. Data arrives through refreshData, which also stores the unit the
 * listener later uses to format the label. Bar values and warning limits are both kept at ten
 * times their real size; values are divided by 10 only for display. Each reset path (refreshData,
 * initWarnParams, clearData) hides the label so text from an earlier selection does not linger.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;

public class RecordHistogramView extends LinearLayout {
    private HistogramView histogramView;
    private TextView tvTitle, tvSelect;
    private boolean isOpenWarn;
    private float upperWarn, lowerWarn;
    private String unit;
    private OnViewListener onViewListener;
    private String mTitle;
    /**
     * Chooses the label's date format: year-month when true, full day otherwise.
     */
    private boolean isYear=false;//是否按年月显示选中时间


    public RecordHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordHistogramView(Context context) {
        this(context, null);
    }

    public RecordHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setYear(boolean year) {
        isYear = year;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ailink_005c_item_histogram, this, true);
        if (null != view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvSelect = view.findViewById(R.id.tv_select);
            histogramView = view.findViewById(R.id.histogram_view);
            tvSelect.setVisibility(INVISIBLE);
        }

    }

    public void initParams(String title, int color, float barWidth) {
        mTitle = title;
        tvTitle.setText(title);
        // The second colour is the same hue at alpha 128, about half opaque.
        histogramView.setViewColors(color, ColorUtils.setAlphaComponent(color, 128), barWidth);
        histogramView.setOnSelectListener(new HistogramView.OnSelectListener() {
            @Override
            public void onSelectListener(HistogramView.HistogramDrawBean bean, boolean isTouch) {
                tvSelect.setVisibility(View.VISIBLE);
                float maxValue = bean.getMaxValue();
                float minValue = bean.getMinValue();
                String time;
                if (isYear){
                    time = TimeUtils.TimeYM(bean.getTime());
                }else {
                    time = TimeUtils.getTimeDayAll(bean.getTime(), "/");
                }
                String s;
                // Temperature units go through TemperatureUtil, which converts and supplies its
                // own unit text, so the stored unit string is only tested here, not printed.
                if ("℉".equals(unit) || "℃".equals(unit)) {
                    // Example: a bar with min 215 and max 287 passes 21.5 and 28.7 for display.
                    s = TemperatureUtil.getInstance().getShowTemp(minValue / 10f) + "~" + TemperatureUtil.getInstance().getShowTemp(maxValue / 10f) + " "
                            + TemperatureUtil.getInstance().getCurUnitShow() + "  " + time;
                } else {
                    // Example: min 455, max 612 and unit "%" give "45.5~61.2 %" followed by two
                    // spaces and the time.
                    s = NumUtils.getFloatRoundHalfUp((minValue / 10f), 1) + "~" + NumUtils.getFloatRoundHalfUp((maxValue / 10f), 1) + " " + unit + "  " + time;
                }
                tvSelect.setText(s);
                // Comparison is done on the scaled values: with lower limit 18, lowerWarn is 180,
                // so a bar whose min is 175 turns the label red.
                if (isOpenWarn && (bean.getMinValue() < lowerWarn || bean.getMaxValue() > upperWarn)) {
                    DrawableCompat.setTint(tvSelect.getBackground(), ContextCompat.getColor(getContext(), R.color.ailink_005c_rect_warn_red));
                } else {
                    DrawableCompat.setTint(tvSelect.getBackground(), ContextCompat.getColor(getContext(), R.color.ailink_005c_rect_normal_grey));
                }
                // Only selections flagged isTouch reach the listener, and the index passed is the
                // bean's getInvertIndex value.
                if (null != onViewListener && isTouch) {
                    onViewListener.onSelect(bean.getInvertIndex());
                }
            }

            @Override
            public void onSelectNextPage(boolean next) {
                if (null != onViewListener) {
                    onViewListener.onOtherPage(next);
                }
            }
        });
    }

    /**
     * 设置预警值
     *
     * @param isOpenWarn 是否打开预警
     */
    public void initWarnParams(float upper, float lower, boolean isOpenWarn) {
        // Hides the label and clears the selection first, so a label tinted under the old limits
        // does not stay on screen.
        tvSelect.setVisibility(INVISIBLE);
        histogramView.setSelectNull();
        // Limits are multiplied by 10 to match the bar values: an upper limit of 30.5 becomes 305.
        upperWarn = upper * 10;
        lowerWarn = lower * 10;
        this.isOpenWarn = isOpenWarn;
    }

    /**
     * 设置预警值
     *
     * @param isOpenWarn 是否打开预警
     */
    public void initWarnParams(float upper, float lower, boolean isOpenWarn,String title) {
        tvSelect.setVisibility(INVISIBLE);
        histogramView.setSelectNull();
        upperWarn = upper * 10;
        lowerWarn = lower * 10;
        this.isOpenWarn = isOpenWarn;
        // Same as the other overload, but also replaces the title text.
        this.mTitle=title;
        tvTitle.setText(title);
    }

    /**
     * 刷新数据
     */
    public void refreshData(SparseArray<String> xCoordinatesArray, String[] bottomDayStr, int xAxisPointCount, ArrayList<HistogramView.HistogramDrawBean> list, float maxValue, float minValue, String unit) {
        this.unit = unit;
        // Only temperature units rewrite the title; any other unit keeps the title set in
        // initParams.
        if ("℉".equals(unit) || "℃".equals(unit)) {
            tvTitle.setText(getContext().getString(R.string.ailink_005c_temperature_with_unit, unit));
        }
        tvSelect.setVisibility(INVISIBLE);
        histogramView.setSelectNull();
        // The x-axis layout is set before the data list is handed over.
        histogramView.setXAxisCoordinatesArray(xCoordinatesArray, bottomDayStr, xAxisPointCount);
        histogramView.setDataList(list, maxValue, minValue);
    }


    /**
     * 刷新数据
     */
    public void refreshData(SparseArray<String> xCoordinatesArray, String[] bottomDayStr, int xAxisPointCount, ArrayList<HistogramView.HistogramDrawBean> list, float maxValue, float minValue, String unit,int type) {
        this.unit = unit;
        if ("℉".equals(unit) || "℃".equals(unit)) {
            // Type 5 selects the dew-point title; every other type gets the temperature title.
            if (type == 5){
                tvTitle.setText(getContext().getString(R.string.ailink_005c_dewpoint_with_unit ,unit));
            }else {
                tvTitle.setText(getContext().getString(R.string.ailink_005c_temperature_with_unit ,unit));
            }
        }
        tvSelect.setVisibility(INVISIBLE);
        histogramView.setSelectNull();
        histogramView.setXAxisCoordinatesArray(xCoordinatesArray, bottomDayStr, xAxisPointCount);
        histogramView.setDataList(list, maxValue, minValue);
    }

    public void clearData() {
        tvSelect.setVisibility(INVISIBLE);
        // A null list with zero bounds empties the chart.
        histogramView.setDataList(null, 0, 0);
    }

    /**
     * @param pos 选中历史的柱形
     */
    public void setSelect(int pos) {
        // Guards against the chart view not having been found in the layout.
        if (histogramView != null) {
            histogramView.setSelectedBean(pos);
        }
    }

    public void setListener(OnViewListener listener) {
        this.onViewListener = listener;
    }

    /**
     * Lets the page react to user-selected bars and to requests for the previous or next page.
     */
    public interface OnViewListener {
        /**
         * 选中柱型 listener
         *
         * @param pos 下标
         */
        void onSelect(int pos);

        /**
         * 跳转 页面
         */
        void onOtherPage(boolean next);
    }
}
