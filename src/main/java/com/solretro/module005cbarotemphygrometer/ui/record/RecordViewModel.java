package com.solretro.module005cbarotemphygrometer.ui.record;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DbBarothermohygrographHelper;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.ThreadPoolHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.ShowDataHistogramBean;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.HistogramView;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The stored records of the screen's device (SPBaroTempHygrometer's) for the record tabs: the
 * week, month and year columns, and the export. Records hold temperature and dew point in ℃×100,
 * humidity in %×100000, pressure in Pa and altitude in cm; columns are tenths of ℃, %, kPa and m.
 */
public class RecordViewModel extends AndroidViewModel {
    private final MutableLiveData<String> exportResultData = new MutableLiveData<>();
    private final MutableLiveData<ShowDataHistogramBean> histogramData = new MutableLiveData<>();

    public RecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The path of the file written, "" when nothing was.
     */
    public LiveData<String> getExportResultData() {
        return exportResultData;
    }

    public LiveData<ShowDataHistogramBean> getHistogramData() {
        return histogramData;
    }

    private static DbBarothermohygrographHelper getRecordHelper() {
        return DBHelper.getInstance().getDbBarothermohygrographHelper();
    }

    /**
     * Writes all the device's records, oldest first, as comma-separated lines under a title line
     * (temperatures in the unit shown), into the app's files; off the main thread.
     */
    public void exportData() {
        long deviceId = SPBaroTempHygrometer.getInstance().getDeviceId();
        ThreadPoolHelper.getIOInstance().execute(() -> exportResultData.postValue(writeRecords(deviceId)));
    }

    private String writeRecords(long deviceId) {
        List<BarothermohygrographData> list = getRecordHelper().getRecords(deviceId, 0, Long.MAX_VALUE);
        if (list.isEmpty()) {
            return "";
        }
        Application app = getApplication();
        TemperatureUtil temperatureUtil = TemperatureUtil.getInstance();
        String unit = temperatureUtil.getCurUnitShow();
        File file = new File(app.getFilesDir(), "ailink_005c_" + deviceId + ".csv");
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            writer.println(app.getString(R.string.ailink_005c_time) + "," + app.getString(R.string.ailink_005c_temperature_with_unit, unit)
                    + "," + app.getString(R.string.ailink_005c_humidity_with_unit) + "," + app.getString(R.string.ailink_005c_atmospheric_with_unit)
                    + "," + app.getString(R.string.ailink_005c_dewpoint_with_unit, unit) + "," + app.getString(R.string.ailink_005c_altitude_with_unit));
            for (BarothermohygrographData data : list) {
                writer.println(TimeUtils.getTimeSecondAll(data.getCreateTime()) + "," + temperatureUtil.getShowTemp(data.getTemperature() / 100f)
                        + "," + NumUtils.getFloatRoundHalfUp(data.getHumidity() / 100000f, 1) + "," + NumUtils.getFloatRoundHalfUp(data.getAirPressure() / 1000f, 1)
                        + "," + temperatureUtil.getShowTemp(data.getDewpoint() / 100f) + "," + NumUtils.getFloatRoundHalfUp(data.getAltitude() / 100f, 1));
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The start of each column of the week (from Monday, a column a day), month (a column a day) or
     * year (a column a month) of type (RecordFragment.TYPE_*) holding time, and the end of the
     * last: one more entry than columns.
     */
    public static long[] getColumnStarts(String type, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getZeroStamp(time));
        int field = Calendar.DAY_OF_MONTH;
        int count;
        if (RecordFragment.TYPE_WEEK.equals(type)) {
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            count = 7;
        } else if (RecordFragment.TYPE_MONTH.equals(type)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            field = Calendar.MONTH;
            count = 12;
        }
        long[] starts = new long[count + 1];
        for (int i = 0; i <= count; i++) {
            starts[i] = calendar.getTimeInMillis();
            calendar.add(field, 1);
        }
        return starts;
    }

    /**
     * Posts the columns of the period of type holding time: per quantity a bar from the column's
     * lowest to its highest record, and the extremes of the whole period (0 when it has none).
     */
    public void getPeriodData(String type, long time) {
        long[] starts = getColumnStarts(type, time);
        long endTime = starts[starts.length - 1] - 1;
        List<BarothermohygrographData> list = getRecordHelper().getRecords(SPBaroTempHygrometer.getInstance().getDeviceId(), starts[0], endTime);
        Column temp = new Column();
        Column humidity = new Column();
        Column barometric = new Column();
        Column dewpoint = new Column();
        Column altitude = new Column();
        int index = 0;
        for (BarothermohygrographData data : list) {
            while (data.getCreateTime() >= starts[index + 1]) {
                index++;
            }
            temp.add(index, starts[index], data.getTemperature() / 10f);
            humidity.add(index, starts[index], data.getHumidity() / 10000f);
            barometric.add(index, starts[index], data.getAirPressure() / 100f);
            dewpoint.add(index, starts[index], data.getDewpoint() / 10f);
            altitude.add(index, starts[index], data.getAltitude() / 10f);
        }
        ShowDataHistogramBean bean = new ShowDataHistogramBean(temp.max(), temp.min(), humidity.max(), humidity.min(),
                barometric.max(), barometric.min(), dewpoint.max(), dewpoint.min(), altitude.max(), altitude.min(),
                temp.bars, humidity.bars, barometric.bars, dewpoint.bars, altitude.bars);
        bean.setStartTime(starts[0]);
        bean.setEndTime(endTime);
        bean.setLastBean(list.isEmpty() ? null : list.get(list.size() - 1));
        histogramData.setValue(bean);
    }

    /**
     * One quantity's bars (records come in time order) and extremes.
     */
    private static class Column {
        private final ArrayList<HistogramView.HistogramDrawBean> bars = new ArrayList<>();
        private float max = -Float.MAX_VALUE;
        private float min = Float.MAX_VALUE;

        void add(int index, long time, float value) {
            HistogramView.HistogramDrawBean bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
            if (bar == null || bar.getInvertIndex() != index) {
                bar = new HistogramView.HistogramDrawBean(null, value, value, time, index);
                bars.add(bar);
            }
            bar.setMaxValue(Math.max(bar.getMaxValue(), value));
            bar.setMinValue(Math.min(bar.getMinValue(), value));
            max = Math.max(max, value);
            min = Math.min(min, value);
        }

        float max() {
            return bars.isEmpty() ? 0 : max;
        }

        float min() {
            return bars.isEmpty() ? 0 : min;
        }
    }
}
