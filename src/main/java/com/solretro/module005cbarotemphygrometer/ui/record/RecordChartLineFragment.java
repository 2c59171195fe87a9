/*
 * Shows one day of readings as five linked line charts (temperature, humidity, barometric
 * pressure, dewpoint, altitude), fed by the activity-scoped HomeViewModel. initView binds the
 * charts. initData then gives each chart its title, color, alarm band and listener, and last
 * registers the observers and requests the current day. Each non-null day-data emission fills
 * every chart and stores that day's start and end time, which paging to the next or previous day
 * starts from. Alarm events from the same view model redraw alarm bands, and delete events clear
 * the charts and reload today.
 */
package com.solretro.module005cbarotemphygrometer.ui.record;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.RecordWallChartDayView;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

public class RecordChartLineFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "RecordChartLineFragment";
    /**
     * Bound in initView; initData and the observers use these charts without null checks, so they
     * rely on initView having run first.
     */
    private RecordWallChartDayView recordWallChartDayViewTemp;
    private RecordWallChartDayView recordWallChartDayViewHumidity;
    private RecordWallChartDayView recordWallChartDayViewBarometric;
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance RecordFragment gets;
     * it stays null until initEvent runs.
     */
    private HomeViewModel homeViewModel;

    @Override
    protected void initView(View view) {
        recordWallChartDayViewTemp = view.findViewById(R.id.view_record_wall_chart_temp);
        recordWallChartDayViewHumidity = view.findViewById(R.id.view_record_wall_chart_humidity);
        recordWallChartDayViewBarometric = view.findViewById(R.id.view_record_wall_chart_barometric);
        recordWallChartDayViewDewpoint = view.findViewById(R.id.view_record_wall_chart_dewpoint);
        recordWallChartDayViewAltitude = view.findViewById(R.id.view_record_wall_chart_altitude);
    }


    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }

    /**
     * The init methods configure every chart and set its listener before initEvent subscribes and
     * requests data, so the first emission finds the charts already titled and colored.
     */
    @Override
    protected void initData() {
        initTempView();
        initHumidityView();
        initBarometricView();
        initDewpointView();
        initAltitudeView();
        initEvent();
    }

    /**
     * Bounds of the day on screen, copied from each non-null day bean or reset to today after a
     * delete; loadOtherDayData pages from them, and both stay 0 until the first emission.
     */
    private long startTime;
    private long endTime;

    private void initEvent() {
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        homeViewModel.getDayDataLiveData().observe(this, b -> {
            // A null bean is ignored, leaving the charts and the stored bounds as they were.
            if (b != null) {
                startTime = b.getStartTime();
                endTime = b.getEndTime();
                // The date label comes from the creation time of the day's last record (the day's
                // start when it has none), with "/" as the separator.
                String timeDayOne = TimeUtils.getTimeDayOne(b.getLastBean() == null ? b.getStartTime() : b.getLastBean().getCreateTime(), "/");
                // Each chart gets its summary text through refreshAvgMinStr and its points with
                // max, min and average through refreshData; all five share the same date label.
                float tempAvgValue = b.getTempAvgValue();
                // Fahrenheit: the values are tenths of ℃, so they are converted as ℃ and scaled back.
                if (TemperatureUtil.getInstance().getTempUnit() == TemperatureUtil.TYPE_UNIT_F) {
                    recordWallChartDayViewTemp.refreshAvgMinStr(UnitUtils.CToF(b.getTempMinValue() / 10) * 10, UnitUtils.CToF(tempAvgValue / 10) * 10, "℉");
                } else {
                    recordWallChartDayViewTemp.refreshAvgMinStr(b.getTempMinValue(), tempAvgValue, "℃");
                }
                recordWallChartDayViewTemp.refreshData(b.getTempList(), b.getTempMaxValue(), b.getTempMinValue(), tempAvgValue, timeDayOne);


                float humidityAvgValue = b.getHumidityAvgValue();
                recordWallChartDayViewHumidity.refreshAvgMinStr(b.getHumidityMinValue(), humidityAvgValue, "%");
                recordWallChartDayViewHumidity.refreshData(b.getHumidityList(), b.getHumidityMaxValue(), b.getHumidityMinValue(), humidityAvgValue, timeDayOne);

                float barometricAvgValue = b.getBarometricAvgValue();
                recordWallChartDayViewBarometric.refreshAvgMinStr(b.getBarometricMinValue(),barometricAvgValue,  "Kpa");
                recordWallChartDayViewBarometric.refreshData(b.getBarometricList(), b.getBarometricMaxValue(), b.getBarometricMinValue(), barometricAvgValue, timeDayOne);


                float dewpointAvgValue = b.getDewpointAvgValue();
              // Dewpoint's summary text is scaled and converted the same way as temperature.
              if (TemperatureUtil.getInstance().getTempUnit() == TemperatureUtil.TYPE_UNIT_F) {
                    recordWallChartDayViewDewpoint.refreshAvgMinStr(UnitUtils.CToF(b.getDewpointMinValue() / 10) * 10,UnitUtils.CToF(dewpointAvgValue / 10) * 10,  "℉", 5);
                } else {
                    recordWallChartDayViewDewpoint.refreshAvgMinStr(b.getDewpointMinValue(),dewpointAvgValue,  "℃", 5);
                }
                recordWallChartDayViewDewpoint.refreshData(b.getDewpointList(), b.getDewpointMaxValue(), b.getDewpointMinValue(), dewpointAvgValue, timeDayOne);

                float altitudeAvgValue = b.getAltitudeAvgValue();
                recordWallChartDayViewAltitude.refreshAvgMinStr(b.getAltitudeMinValue(),altitudeAvgValue,  "m");
                recordWallChartDayViewAltitude.refreshData(b.getAltitudeList(), b.getAltitudeMaxValue(), b.getAltitudeMinValue(), altitudeAvgValue, timeDayOne);


            }
        });
        // The event carries which measurement's alarm changed, and only that chart's band is
        // redrawn.
        homeViewModel.getAlarmChangeData().observe(this, type -> {
            switch (type) {
                // Any type other than humidity or barometric lands here, and the dewpoint chart is
                // also re-titled because its title shows the current temperature unit.
                case BTHConst.TYPE_TEMP:
                default:
                    refreshTempAlarm();
                    refreshTempDewpoint();
                    break;
                case BTHConst.TYPE_HUMIDITY:
                    refreshHumidityAlarm();
                    break;
                case BTHConst.TYPE_BAROMETRIC:
                    refreshBarometricAlarm();
                    break;
            }
        });

        // A full config refresh redraws only the humidity and temperature bands; the barometric
        // band changes only through the per-type event above.
        homeViewModel.getRefreshAlarmConfigData().observe(this, b -> {
            refreshHumidityAlarm();
            refreshTempAlarm();
        });
        homeViewModel.getDeleteData().observe(this, b -> {
            // Only a true value acts: the charts are emptied first so old points don't stay
            // visible, then the bounds are reset to today and today is requested again.
            if (b) {
                //请求当天数据
                recordWallChartDayViewTemp.clearData();
                recordWallChartDayViewHumidity.clearData();
                recordWallChartDayViewBarometric.clearData();
                recordWallChartDayViewDewpoint.clearData();
                recordWallChartDayViewAltitude.clearData();
                startTime = TimeUtils.getZeroStamp(System.currentTimeMillis());
                // The end is inclusive: for a zero stamp S the day runs from S to S +
                // DAY_MILLTIMES - 1, one millisecond before the next day's start.
                endTime = startTime + BTHConst.DAY_MILLTIMES - 1;
                loadData();
            }
        });
        //调用，获取当天数据
        loadData();
    }

    /**
     * Passes 0, 0 and false for the alarm, so no band is set on the dewpoint chart here; only the
     * unit in the title changes.
     */
    private void refreshTempDewpoint() {
        String str = getContext().getString(R.string.ailink_005c_dewpoint_with_unit, TemperatureUtil.getInstance().getCurUnitShow());
        recordWallChartDayViewDewpoint.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_dewpoint), 0, 0, false);

    }

    /**
     * Reads the pressure alarm for mDevice; the band counts as enabled only when its status equals
     * 1.
     */
    private void refreshBarometricAlarm() {
        ConfigBean.AlarmParams alarmParams = BTHSingleHelper.getInstance().getAirPressureAlarm(mDevice);
        recordWallChartDayViewBarometric.refreshAlarm(alarmParams.getUpperValue()
                , alarmParams.getLowerValue()
                , alarmParams.getStatus() == 1);
    }

    /**
     * Unlike the humidity and barometric refreshers, this one also calls initParams, so a new
     * temperature unit reaches the chart title together with the new bounds.
     */
    private void refreshTempAlarm() {
        String str = getContext().getString(R.string.ailink_005c_temperature_with_unit, TemperatureUtil.getInstance().getCurUnitShow());
        ConfigBean.AlarmParams alarmParams = TemperatureUtil.getInstance().getTempAlarm(mDevice);
        recordWallChartDayViewTemp.refreshAlarm(alarmParams.getUpperValue()
                , alarmParams.getLowerValue()
                , alarmParams.getStatus() == 1);
        recordWallChartDayViewTemp.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_temp), alarmParams.getUpperValue(), alarmParams.getLowerValue(), alarmParams.getStatus() == 1);
    }

    private void refreshHumidityAlarm() {
        ConfigBean.AlarmParams humidityAlarm = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
        recordWallChartDayViewHumidity.refreshAlarm(humidityAlarm.getUpperValue()
                , humidityAlarm.getLowerValue()
                , humidityAlarm.getStatus() == 1);
    }

    /*加载数据*/
    public void loadData() {
        // Does nothing until initEvent has set homeViewModel, so a call from RecordFragment before
        // this fragment's initData is dropped; the data comes back through the day-data observer,
        // not as a return value.
        if (homeViewModel != null) {
            homeViewModel.getDataOneDay(0);
        }
    }

    /**
     * Sets the unit-aware title and alarm band, and makes this chart a source of shared selection
     * and paging like the other four.
     */
    private void initTempView() {
        String str = getContext().getString(R.string.ailink_005c_temperature_with_unit, TemperatureUtil.getInstance().getCurUnitShow());
        ConfigBean.AlarmParams alarmParams = TemperatureUtil.getInstance().getTempAlarm(mDevice);
        recordWallChartDayViewTemp.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_temp), alarmParams.getUpperValue(), alarmParams.getLowerValue(), alarmParams.getStatus() == 1);
        recordWallChartDayViewTemp.setListener(new RecordWallChartDayView.OnViewListener() {
            @Override
            public void onSelect(int pos) {
                // A selection on one chart is forwarded to the other four, so all five highlight
                // the same index; no chart forwards to itself.
                recordWallChartDayViewHumidity.setSelect(pos);
                recordWallChartDayViewBarometric.setSelect(pos);
                recordWallChartDayViewDewpoint.setSelect(pos);
                recordWallChartDayViewAltitude.setSelect(pos);
            }

            @Override
            public void onOtherPage(boolean isNextPag) {
                // Paging from any chart goes through loadOtherDayData, and the answer refills all
                // five charts at once.
                loadOtherDayData(isNextPag);
            }
        });
    }
    private RecordWallChartDayView recordWallChartDayViewAltitude;

    /**
     * Altitude, like dewpoint, is set up with 0, 0 and false, so it gets no alarm band.
     */
    private void initAltitudeView() {
        String str = getContext().getString(R.string.ailink_005c_altitude_with_unit);
        recordWallChartDayViewAltitude.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_altitude), 0, 0, false);
        recordWallChartDayViewAltitude.setListener(new RecordWallChartDayView.OnViewListener() {
            @Override
            public void onSelect(int pos) {
                recordWallChartDayViewHumidity.setSelect(pos);
                recordWallChartDayViewBarometric.setSelect(pos);
                recordWallChartDayViewTemp.setSelect(pos);
                recordWallChartDayViewDewpoint.setSelect(pos);
            }

            @Override
            public void onOtherPage(boolean isNextPag) {
                loadOtherDayData(isNextPag);
            }
        });
    }

    private RecordWallChartDayView recordWallChartDayViewDewpoint;

    /**
     * The title includes the temperature unit; refreshTempDewpoint repeats this setup when a
     * temperature alarm or unit event arrives.
     */
    private void initDewpointView() {
        String str = getContext().getString(R.string.ailink_005c_dewpoint_with_unit, TemperatureUtil.getInstance().getCurUnitShow());
        recordWallChartDayViewDewpoint.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_dewpoint), 0, 0, false);
        recordWallChartDayViewDewpoint.setListener(new RecordWallChartDayView.OnViewListener() {
            @Override
            public void onSelect(int pos) {
                recordWallChartDayViewHumidity.setSelect(pos);
                recordWallChartDayViewBarometric.setSelect(pos);
                recordWallChartDayViewTemp.setSelect(pos);
                recordWallChartDayViewAltitude.setSelect(pos);
            }

            @Override
            public void onOtherPage(boolean isNextPag) {
                loadOtherDayData(isNextPag);
            }
        });
    }

    /**
     * The next day is looked up from the shown day's endTime and the previous day from its
     * startTime; the new bounds arrive with the following day-data emission.
     */
    private void loadOtherDayData(boolean isNextPag) {
        if (isNextPag) {
            homeViewModel.getNextDayData(endTime);
        } else {
            homeViewModel.getPreviousDayData(startTime);
        }
    }

    /**
     * The humidity title takes no unit argument; the band comes from the humidity alarm stored for
     * mDevice.
     */
    private void initHumidityView() {
        String str = getContext().getString(R.string.ailink_005c_humidity_with_unit);
        ConfigBean.AlarmParams humidityAlarm = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
        recordWallChartDayViewHumidity.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_humidity), humidityAlarm.getUpperValue(), humidityAlarm.getLowerValue(), humidityAlarm.getStatus() == 1);
        recordWallChartDayViewHumidity.setListener(new RecordWallChartDayView.OnViewListener() {
            @Override
            public void onSelect(int pos) {
                recordWallChartDayViewTemp.setSelect(pos);
                recordWallChartDayViewBarometric.setSelect(pos);
                recordWallChartDayViewDewpoint.setSelect(pos);
                recordWallChartDayViewAltitude.setSelect(pos);
            }

            @Override
            public void onOtherPage(boolean isNextPag) {
                loadOtherDayData(isNextPag);
            }
        });
    }

    private void initBarometricView() {
        String str = getContext().getString(R.string.ailink_005c_atmospheric_with_unit);
        ConfigBean.AlarmParams alarmParams = BTHSingleHelper.getInstance().getAirPressureAlarm(mDevice);
        recordWallChartDayViewBarometric.initParams(
                str
                , ContextCompat.getColor(mContext
                        , R.color.ailink_005c_line_barometric), alarmParams.getUpperValue(), alarmParams.getLowerValue(), alarmParams.getStatus() == 1);
        recordWallChartDayViewBarometric.setListener(new RecordWallChartDayView.OnViewListener() {
            @Override
            public void onSelect(int pos) {
                recordWallChartDayViewTemp.setSelect(pos);
                recordWallChartDayViewHumidity.setSelect(pos);
                recordWallChartDayViewDewpoint.setSelect(pos);
                recordWallChartDayViewAltitude.setSelect(pos);
            }

            @Override
            public void onOtherPage(boolean isNextPag) {
                loadOtherDayData(isNextPag);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_layout_record_chart_line;
    }


    @Override
    public void onClick(View v) {

    }

}
