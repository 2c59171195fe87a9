/*
 * Shows one day of readings as a scrolling line chart with a title and a selection label.
 * initParams must run first: it applies the alarm limits, colours, axis labels and selection
 * listener. The chart is set to 144 x-axis points between 00:00 and 24:00 labels. refreshAvgMinStr
 * stores the unit the listener uses to format the label, and refreshAlarm keeps limits ten times
 * their real size, the same scale as point values. Alarm limits are held here and also passed to
 * the chart.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.util.AttributeSet;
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

public class RecordWallChartDayView extends LinearLayout {
    private TextView tvTitle, tvSelect;
    private WallChartViewScroll wallChartViewScroll;
    private String unit;

    private float alarmUpper, alarmLower;
    private boolean isAlarmSwitchOpen;

    private OnViewListener onViewListener;

    public RecordWallChartDayView(Context context) {
        this(context, null);
    }

    public RecordWallChartDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWallChartDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ailink_005c_item_day, this, true);
        if (null != view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvSelect = view.findViewById(R.id.tv_select);
            wallChartViewScroll = view.findViewById(R.id.view_wall_chart_scroll);
            // The point count is fixed once at inflation; initParams only adds the 00:00 and 24:00
            // end labels.
            wallChartViewScroll.setXAxisPointCount(144);
            tvSelect.setVisibility(INVISIBLE);
        }

    }

    public void initParams(String title, int color, float upper, float lower, boolean isAlarmSwitchOpen) {
        // Runs before the listener is set; it relies on tvSelect and the chart already found by
        // initView.
        refreshAlarm(upper, lower, isAlarmSwitchOpen);
        tvTitle.setText(title);
        // The line colour is followed by the same hue at alpha 96 and alpha 2.
        wallChartViewScroll.setLineColor(color, ColorUtils.setAlphaComponent(color, 96), ColorUtils.setAlphaComponent(color, 2));
        wallChartViewScroll.setXAxisCoordinates(new String[]{"00:00", "24:00"});
        wallChartViewScroll.setOnSelectListener(new WallChartViewScroll.OnSelectListener() {
            @Override
            public void onSelectListener(LineDrawBean bean, boolean isTouch) {
                // A null bean leaves the label exactly as it was.
                if (null == bean) {
                    return;
                }
                tvSelect.setVisibility(View.VISIBLE);

                float value = bean.getValue();
                // Unlike the histogram label, the time is shown to the minute.
                String time = TimeUtils.getTimeMinuteAll(bean.getTime(), "/");
                if ("℉".equals(unit) || "℃".equals(unit)) {
                    // Example: a point value of 236 passes 23.6, and TemperatureUtil appends the
                    // current unit.
                    tvSelect.setText(TemperatureUtil.getInstance().getShowTempWithUnit(value / 10f) + "  " + time);
                } else {
                    // Example: value 583 with unit "%" reads "58.3%" then two spaces and the time;
                    // here no space separates number and unit.
                    tvSelect.setText((NumUtils.getFloatRoundHalfUp((value / 10f), 1) + unit) + "  " + time);
                }
                // The qualified this is needed because inside the listener the bare name would be
                // the initParams parameter captured at set-up, not the field later changed by
                // refreshAlarm.
                if (RecordWallChartDayView.this.isAlarmSwitchOpen && (value < alarmLower || value > alarmUpper)) {
                    DrawableCompat.setTint(tvSelect.getBackground(), ContextCompat.getColor(getContext(), R.color.ailink_005c_rect_warn_red));
                } else {
                    DrawableCompat.setTint(tvSelect.getBackground(), ContextCompat.getColor(getContext(), R.color.ailink_005c_rect_normal_grey));
                }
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
     * 刷新预警参数
     */
    public void refreshAlarm(float alarmUpper, float alarmLower, boolean isAlarmSwitchOpen) {
        tvSelect.setVisibility(INVISIBLE);
        // Stored times 10 to match point values: a limit of 30.5 becomes 305.
        this.alarmUpper = alarmUpper * 10;
        this.alarmLower = alarmLower * 10;
        this.isAlarmSwitchOpen = isAlarmSwitchOpen;
        wallChartViewScroll.setSelectNull();
        // The chart gets the scaled limits too, so both use one scale.
        wallChartViewScroll.setWarnParams(this.alarmUpper, this.alarmLower, this.isAlarmSwitchOpen);
    }

    public void refreshData(ArrayList<LineDrawBean> list, float maxValue, float minValue, float avgValue, String tipDay) {
        tvSelect.setVisibility(INVISIBLE);
        wallChartViewScroll.setSelectNull();
        // The day tip is the only bottom label.
        wallChartViewScroll.setBottomDayStr(new String[]{tipDay});
        wallChartViewScroll.setDataList(list, maxValue, minValue, avgValue);
    }

    public void clearData() {
        tvSelect.setVisibility(INVISIBLE);
        wallChartViewScroll.setDataList(null, 0, 0, 0);
    }

    /**
     * @param minValue 放大10倍的最小值
     * @param avgValue 放大10倍的平均值
     */
    public void refreshAvgMinStr(float minValue, float avgValue, String unit) {
        this.unit = unit;
        if ("℉".equals(unit) || "℃".equals(unit)) {
            tvTitle.setText(getContext().getString(R.string.ailink_005c_temperature_with_unit, unit));
        }
        // Example: avg 254 and min 198 with unit ℃ give the average and minimum prefixes followed
        // by 25.4℃ and 19.8℃.
        String valueS = NumUtils.getFloatRoundHalfUp((avgValue / 10f), 1);
        valueS = getContext().getString(R.string.ailink_005c_average_with_colon) + valueS + unit;
        String minS = NumUtils.getFloatRoundHalfUp((minValue / 10f), 1);
        minS = getContext().getString(R.string.ailink_005c_minimum_with_colon) + minS + unit;
        wallChartViewScroll.setAvgMinStr(valueS, minS);
    }


    /**
     * @param minValue 放大10倍的最小值
     * @param avgValue 放大10倍的平均值
     */
    public void refreshAvgMinStr(float minValue, float avgValue, String unit,int type) {
        this.unit = unit;
        if ("℉".equals(unit) || "℃".equals(unit)) {
            // Here only type 1 gives the temperature title and any other type gives dew point, the
            // reverse of RecordHistogramView, where only 5 selects dew point.
            if (type == 1){
                tvTitle.setText(getContext().getString(R.string.ailink_005c_temperature_with_unit, unit));
            }else {
                tvTitle.setText(getContext().getString(R.string.ailink_005c_dewpoint_with_unit, unit));
            }
        }
        String valueS = NumUtils.getFloatRoundHalfUp((avgValue / 10f), 1);
        valueS = getContext().getString(R.string.ailink_005c_average_with_colon) + valueS + unit;
        String minS = NumUtils.getFloatRoundHalfUp((minValue / 10f), 1);
        minS = getContext().getString(R.string.ailink_005c_minimum_with_colon) + minS + unit;
        wallChartViewScroll.setAvgMinStr(valueS, minS);
    }

    /**
     * 设置选中的
     *
     * @param position item的下标
     */
    public void setSelect(int position) {
        // Guards against the chart view not having been found in the layout.
        if (wallChartViewScroll != null) {
            wallChartViewScroll.setSelectedBean(position);
        }
    }

    public void setListener(OnViewListener listener) {
        this.onViewListener = listener;
    }

    /**
     * Lets the page react to user-selected points and to requests for another page.
     */
    public interface OnViewListener {
        /**
         * 选中数据点 listener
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
