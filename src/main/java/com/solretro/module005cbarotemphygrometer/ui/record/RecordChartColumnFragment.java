/*
 * Drives the five column charts of one tab. initData sets up the charts and asks RecordViewModel
 * for the period that holds now. showData then receives each period's ShowDataHistogramBean and
 * keeps its start and end times. Paging, selection and alarm or unit changes all reuse those times
 * to request a period again, so every chart in a tab always shows the same period. initView must
 * run before initData, because initData configures the views array it fills.
 */
package com.solretro.module005cbarotemphygrometer.ui.record;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.solretro.module005cbarotemphygrometer.bean.ShowDataHistogramBean;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.RecordHistogramView;

/**
 * Week, month or year tab of the record screen: five column charts (temperature, humidity,
 * barometric, dewpoint and altitude) of one period, a column a day (a month for the year), from
 * the stored records through RecordViewModel. It opens on the period holding now; a fling on any
 * chart pages all five, and selecting a column selects it on the others.
 */
public class RecordChartColumnFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the tab type read back in initData.
     */
    private static final String TYPE = "TYPE";
    private String type;
    /**
     * Bounds of the period shown, set only by showData: startTime is its first millisecond and
     * endTime its last. Both stay 0 until the first data arrives.
     */
    private long startTime;
    private long endTime;
    private RecordViewModel recordViewModel;
    /**
     * The order temperature, humidity, barometric, dewpoint, altitude must match the titles and
     * colors arrays, the alarms in refreshWarn and the indices used in showData.
     */
    private RecordHistogramView[] views;

    public static RecordChartColumnFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        RecordChartColumnFragment fragment = new RecordChartColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_layout_record_chart_column;
    }

    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }

    @Override
    protected void initView(View view) {
        views = new RecordHistogramView[]{view.findViewById(R.id.view_record_histogram_temp),
                view.findViewById(R.id.view_record_histogram_humidity),
                view.findViewById(R.id.view_record_histogram_barometric),
                view.findViewById(R.id.view_record_histogram_dewpoint),
                view.findViewById(R.id.view_record_histogram_altitude)};
    }

    @Override
    protected void initData() {
        type = getArguments().getString(TYPE);
        // A month has up to 31 columns against 7 for a week or 12 for a year, so its bars are
        // drawn half as wide.
        float barWidth = DisplayUtils.dpToPixel(RecordFragment.TYPE_MONTH.equals(type) ? 4 : 8);
        String unit = TemperatureUtil.getInstance().getCurUnitShow();
        String[] titles = {getString(R.string.ailink_005c_temperature_with_unit, unit), getString(R.string.ailink_005c_humidity_with_unit),
                getString(R.string.ailink_005c_atmospheric_with_unit), getString(R.string.ailink_005c_dewpoint_with_unit, unit),
                getString(R.string.ailink_005c_altitude_with_unit)};
        int[] colors = {R.color.ailink_005c_line_temp, R.color.ailink_005c_line_humidity,
                R.color.ailink_005c_line_barometric, R.color.ailink_005c_line_dewpoint, R.color.ailink_005c_line_altitude};
        for (int i = 0; i < views.length; i++) {
            // Copy of i that the listener can capture; it identifies the chart that raised
            // onSelect, so that chart is skipped when the others are set.
            int index = i;
            views[i].setYear(RecordFragment.TYPE_YEAR.equals(type));
            views[i].initParams(titles[i], ContextCompat.getColor(mContext, colors[i]), barWidth);
            views[i].setListener(new RecordHistogramView.OnViewListener() {
                @Override
                public void onSelect(int pos) {
                    for (RecordHistogramView view : views) {
                        if (view != views[index]) {
                            view.setSelect(pos);
                        }
                    }
                }

                @Override
                public void onOtherPage(boolean next) {
                    // Any time inside the neighbouring period will do, since getColumnStarts works
                    // out the period that holds it. For a week ending Sunday 23:59:59.999, endTime
                    // + 1 is the next Monday 00:00; startTime - 1 falls on the previous Sunday.
                    recordViewModel.getPeriodData(type, next ? endTime + 1 : startTime - 1);
                }
            });
        }
        // Scoped to this fragment, so each tab has its own RecordViewModel and histogramData and a
        // reload in one tab leaves the others alone. It must be assigned before getLastPageData,
        // which does nothing while it is null.
        recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        recordViewModel.getHistogramData().observe(this, this::showData);
        getLastPageData(type);
        // A unit or alarm change redraws the period with the new titles and alarm limits.
        new ViewModelProvider(requireActivity()).get(HomeViewModel.class).getAlarmChangeData()
                .observe(this, alarmType -> recordViewModel.getPeriodData(type, startTime));
    }

    /**
     * Loads the period of type (RecordFragment.TYPE_*) that holds now.
     */
    public void getLastPageData(String type) {
        if (recordViewModel != null) {
            recordViewModel.getPeriodData(type, System.currentTimeMillis());
        }
    }

    private void showData(ShowDataHistogramBean b) {
        startTime = b.getStartTime();
        endTime = b.getEndTime();
        // Rebuilt from startTime, which gives the same boundaries RecordViewModel used. For a
        // 30-day month there are 31 entries and count is 30, so the labelled columns are 0, 7, 14,
        // 21, 28 and 29.
        long[] starts = RecordViewModel.getColumnStarts(type, startTime);
        int count = starts.length - 1;
        boolean isYear = RecordFragment.TYPE_YEAR.equals(type);
        // Every day of a week, every 7th day and the last of a month, every month of a year.
        SparseArray<String> labels = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            if (isYear) {
                labels.put(i, String.valueOf(i + 1));
            } else if (count == 7 || i % 7 == 0 || i == count - 1) {
                labels.put(i, TimeUtils.getTimeDay(starts[i], "/"));
            }
        }
        // endTime is the period's last millisecond, so the second label names the last day or
        // month rather than the next one.
        String[] bottom = isYear ? new String[]{TimeUtils.TimeYM(startTime), TimeUtils.TimeYM(endTime)}
                : new String[]{TimeUtils.getTimeDayAll(startTime, "/"), TimeUtils.getTimeDayAll(endTime, "/")};
        String unit = TemperatureUtil.getInstance().getCurUnitShow();
        // Alarm limits are read again on every load, so a reload caused by an alarm change picks
        // up the new limits.
        refreshWarn();
        views[0].refreshData(labels, bottom, count, b.getTempList(), b.getTempMaxValue(), b.getTempMinValue(), unit);
        views[1].refreshData(labels, bottom, count, b.getHumidityList(), b.getHumidityMaxValue(), b.getHumidityMinValue(), BTHConst.UNIT_PERCENT);
        views[2].refreshData(labels, bottom, count, b.getBarometricList(), b.getBarometricMaxValue(), b.getBarometricMinValue(), BTHConst.UNIT_KPA);
        views[3].refreshData(labels, bottom, count, b.getDewpointList(), b.getDewpointMaxValue(), b.getDewpointMinValue(), unit, 5);
        views[4].refreshData(labels, bottom, count, b.getAltitudeList(), b.getAltitudeMaxValue(), b.getAltitudeMinValue(), "m");
    }

    /**
     * Alarm limits (℃, like the columns) for temperature, humidity and barometric.
     */
    private void refreshWarn() {
        // Only the first three charts get limits, in the same order as views; a status of 1 turns
        // the limit on.
        ConfigBean.AlarmParams[] alarms = {TemperatureUtil.getInstance().getTempAlarm(mDevice),
                BTHSingleHelper.getInstance().getHumidityAlarm(mDevice), BTHSingleHelper.getInstance().getAirPressureAlarm(mDevice)};
        for (int i = 0; i < alarms.length; i++) {
            views[i].initWarnParams(alarms[i].getUpperValue(), alarms[i].getLowerValue(), alarms[i].getStatus() == 1);
        }
    }
}
