/*
 * Draws one measurement as a line chart, with the measurement chosen by the type flag in its
 * arguments. It shares the activity-scoped HomeViewModel with the other chart pages: new display
 * data redraws the series and the time labels, alarm changes and refreshes reload this type's
 * alarm limits, and a delete clears the chart. Chart values and warning limits are both kept at
 * ten times the display unit, so a selected point is divided by 10 for the text but compared
 * unscaled against the limits. updateWarn touches the text views and chart, so it relies on
 * initView having run first.
 */
package com.solretro.module005cbarotemphygrometer.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.WallChartView;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.TimeUtils;

public class HomeChartFragment extends BaseFragment {
    /**
     * Argument key for the type flag; passing it in the arguments lets it survive when the pager
     * recreates the fragment.
     */
    public static final String TYPE_FLAG = "TYPE_FLAG";


    private TextView tvSelectTime;
    private TextView tvSelectValue;

    private WallChartView charView;


    // 类型：1：温度 2:湿度 3：气压 4：露点 5：海拔
    private int flag = -1;

    private HomeViewModel homeViewModel;

    private float maxWarn;// 已*10
    private float minWarn;// 已*10

    /**
     * True only when the alarm status is 1; the limits colour values and the chart only while it
     * is on.
     */
    private boolean isOpenWarn = false;
    /**
     * Stays null for dewpoint and altitude pages, so updateWarn returns early and those charts
     * never get warning limits.
     */
    private ConfigBean.AlarmParams alarmParams;


    public static HomeChartFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt(TYPE_FLAG, flag);
        HomeChartFragment fragment = new HomeChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_layout_home_chart;
    }

    @Override
    protected void initView(View mView) {
        tvSelectTime = mView.findViewById(R.id.tv_select_time);
        tvSelectValue = mView.findViewById(R.id.tv_select_value);
        charView = mView.findViewById(R.id.view_char);
        // Divides the stored value by 10 back to display units; temperature, dewpoint and any
        // unknown flag go through TemperatureUtil, which supplies the unit.
        charView.setOnSelectListener(bean -> {
            switch (flag) {
                case BTHConst.TYPE_TEMP:
                case BTHConst.TYPE_DEWPOINT:
                default:
                    tvSelectValue.setText(TemperatureUtil.getInstance().getShowTempWithUnit(
                            (bean.getValue() / 10)));
                    break;
                case BTHConst.TYPE_HUMIDITY:
                    tvSelectValue.setText(NumUtils.getFloatRoundHalfUp(bean.getValue() / 10, 1) + " %");
                    break;
                case BTHConst.TYPE_BAROMETRIC:
                    tvSelectValue.setText(NumUtils.getFloatRoundHalfUp(bean.getValue() / 10, 1) + " Kpa");
                    break;
                case BTHConst.TYPE_ALTITUDE:
                    tvSelectValue.setText(NumUtils.getFloatRoundHalfUp(bean.getValue() / 10, 1) + " m");
                    break;
            }
            tvSelectTime.setText(TimeUtils.getTimeDayAll(bean.getTime(), "/"));
            // Example: an upper limit of 30 gives maxWarn 300, so with alarms on a selected point
            // above 300 shows in the warning colour and any other shows grey.
            if (isOpenWarn && (bean.getValue() > maxWarn || bean.getValue() < minWarn)) {
                tvSelectValue.setTextColor(ContextCompat.getColor(mContext, R.color.ailink_005c_line_warn));
            } else {
                tvSelectValue.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            }
        });

    }

    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }


    @Override
    protected void initData() {
        int color = 0;
        if (getArguments() != null) {
            // Without arguments flag stays -1, which every switch sends to its default branch, so
            // the page behaves as a temperature chart.
            flag = getArguments().getInt(TYPE_FLAG);
        }
        switch (flag) {
            case BTHConst.TYPE_TEMP:
            default:
                alarmParams = TemperatureUtil.getInstance().getTempAlarm(mDevice);
                color = ContextCompat.getColor(mContext, R.color.ailink_005c_line_temp);
                break;
            case BTHConst.TYPE_HUMIDITY:
                alarmParams = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
                color = ContextCompat.getColor(mContext, R.color.ailink_005c_line_humidity);
                break;
            case BTHConst.TYPE_BAROMETRIC:
                alarmParams = BTHSingleHelper.getInstance().getAirPressureAlarm(mDevice);
                color = ContextCompat.getColor(mContext, R.color.ailink_005c_line_barometric);
                break;
            case BTHConst.TYPE_DEWPOINT:
                color = ContextCompat.getColor(mContext, R.color.ailink_005c_line_dewpoint);
                break;
            case BTHConst.TYPE_ALTITUDE:
                color = ContextCompat.getColor(mContext, R.color.ailink_005c_line_altitude);
                break;
        }
        charView.setXAxisPointCount(360);
        // Passes the line colour, the same colour at alpha 96, and at alpha (int)(255 * 0.01) = 2,
        // an almost transparent shade.
        charView.setLineColor(color, ColorUtils.setAlphaComponent(color, 96),
                ColorUtils.setAlphaComponent(color, (int) (255 * 0.01)));
        updateWarn();

        // Scoped to the activity, so all chart pages and MainActivity share one instance;
        // getActivity() is non-null only while attached.
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        homeViewModel.getShowDataBeanLiveData().observe(HomeChartFragment.this, bean -> {
            if (bean == null) {
                return;
            }
            // The time labels end at the newest reading's time, or at the current time when there
            // is none.
            if (bean.getLastBean() != null) {
                charView.setXAxisCoordinates(getTimeCoordinates(bean.getLastBean().getCreateTime()));
            } else {
                charView.setXAxisCoordinates(getTimeCoordinates(System.currentTimeMillis()));
            }
            switch (flag) {
                case BTHConst.TYPE_TEMP:
                default:
                    charView.setDataList(bean.getTempList(), bean.getTempMaxValue(), bean.getTempMinValue());
                    break;
                case BTHConst.TYPE_HUMIDITY:
                    charView.setDataList(bean.getHumidityList(), bean.getHumidityMaxValue(), bean.getHumidityMinValue());
                    break;
                case BTHConst.TYPE_BAROMETRIC:
                    charView.setDataList(bean.getBarometricList(), bean.getBarometricMaxValue(), bean.getBarometricMinValue());
                    break;
                case BTHConst.TYPE_DEWPOINT:
                    charView.setDataList(bean.getDewpointList(), bean.getDewpointMaxValue(), bean.getDewpointMinValue());
                    break;
                case BTHConst.TYPE_ALTITUDE:
                    charView.setDataList(bean.getAltitudeList(), bean.getAltitudeMaxValue(), bean.getAltitudeMinValue());
                    break;
            }

        });
        // The value is the flag of the alarm type that changed.
        homeViewModel.getAlarmChangeData().observe(HomeChartFragment.this, type -> {
            switch (flag) {
                case BTHConst.TYPE_TEMP:
                default:
                    // Only the page whose own flag equals the changed type reloads its limits; the
                    // others ignore the event.
                    if (flag == type) {
                        alarmParams = TemperatureUtil.getInstance().getTempAlarm(mDevice);
                        updateWarn();
                    }
                    break;
                case BTHConst.TYPE_HUMIDITY:
                    if (flag == type) {
                        alarmParams = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
                        updateWarn();
                    }
                    break;

                case BTHConst.TYPE_BAROMETRIC:
                    if (flag == type) {
                        alarmParams = BTHSingleHelper.getInstance().getAirPressureAlarm(mDevice);
                        updateWarn();
                    }
                    break;
            }

        });
        homeViewModel.getRefreshAlarmConfigData().observe(HomeChartFragment.this, aBoolean -> {
            // Reloads limits on the temperature and humidity pages whatever the value; the other
            // types keep their current limits here.
            switch (flag) {
                case BTHConst.TYPE_TEMP:
                    alarmParams = TemperatureUtil.getInstance().getTempAlarm(mDevice);
                    updateWarn();
                    break;
                case BTHConst.TYPE_HUMIDITY:
                    alarmParams = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
                    updateWarn();
                    break;

                default:
                    break;
            }

        });

        homeViewModel.getDeleteData().observe(HomeChartFragment.this, aBoolean -> {
            if (aBoolean) {
                // A null list with a 0 to 0 range empties the chart.
                charView.setDataList(null, 0, 0);
            }
        });

    }

    /**
     * 更新预警
     */
    private void updateWarn() {
        // Without alarm parameters nothing is cleared and the previous limits stay in force.
        if (alarmParams == null) {
            return;
        }
        // The selection is cleared because its text and colour were judged against the old limits.
        tvSelectTime.setText("");
        tvSelectValue.setText("");
        charView.setSelectNull();
        // Limits are scaled by 10 to match the chart values, e.g. an upper value of 30 becomes 300
        // and a lower value of -10 becomes -100.
        maxWarn = alarmParams.getUpperValue() * 10;
        minWarn = alarmParams.getLowerValue() * 10;
        isOpenWarn = alarmParams.getStatus() == 1;
        charView.setWarnParams(maxWarn, minWarn, isOpenWarn);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 获取5个时间点，间隔15分钟
     *
     * @return
     */
    private String[] getTimeCoordinates(long endTime) {
        // Example: for an end time of 10:00 the loop subtracts 0, 15, 30, 45 and 60 minutes (up to
        // 3,600,000 ms) and fills the array from the back, giving labels for 09:00, 09:15, 09:30,
        // 09:45 and 10:00.
        String[] times = new String[5];
        long startTime;
        for (int i = 0; i < 5; i++) {
            startTime = endTime - 15 * 60 * i * 1000L;
            times[4 - i] = (TimeUtils.getTimeMin(startTime, ":"));
        }
        return times;
    }
}
