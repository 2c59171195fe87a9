/*
 * Drives the screen of one hygrothermograph. onCreate puts the device id into SPHumiture and binds
 * HumituerServce; once bound, the service starts building charts and the Bluetooth SDK is
 * initialised, scans for the device's MAC and connects. After services are discovered,
 * HumitureBleData asks the device for its clock, status and alarm settings; its callbacks update
 * the views and SPHumiture, and the first status reading of each connection starts an
 * offline-record sync that feeds the service. The service reports back through AddDataListener,
 * and showChart picks the line for the chosen period and unit. A dropped connection or a confirmed
 * time-out starts the scan again.
 */
package com.normevik.modulehygrothermograph;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulehygrothermograph.Ble.HumitureBleData;
import com.normevik.modulehygrothermograph.Utils.OtherUtil;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.Utils.TimeOutDialogUtil;
import com.normevik.modulehygrothermograph.View.GrapLineSildeUtils;
import com.normevik.modulehygrothermograph.View.GraphLineSlideBean;
import com.normevik.modulehygrothermograph.View.GraphLineSlideView;
import com.normevik.modulehygrothermograph.fragment.FragmentToActivity;
import com.solretro.moduleview.BatteryStatusView;
import com.solretro.moduleview.dialog.FindDeviceDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Main screen of a Bluetooth hygrothermograph (type 46), opened with extras "device_id" and
 * "device_name". It binds HumituerServce, connects to the device through the SDK, shows the live
 * reading, syncs the offline records into the service after the first reading and shows the
 * charts the service builds.
 */
public class HumitureMainActivity extends BaseLanguageActivity implements ServiceConnection, AILinkBleManager.onInitListener,
        OnCallbackBle, HumitureBleData.BleDataCallBack, HumitureBleData.OntherListener, HumituerServce.AddDataListener,
        FragmentToActivity, View.OnClickListener {
    protected long mDeviceId;
    protected Device mDevice;
    protected HumituerServce mService;
    /**
     * Latest reading; null until the first status after each connection, which is how
     * onDeviceStatus knows to start a sync and how syncRecords knows it may run.
     */
    private TempHumidityNew mCurrent;
    /**
     * Chart period: week 1, month 2, year 3, and 0 for any other checked button.
     */
    private int mPeriod;
    private TextView tvState, tvTemp, tvTempStatus, tvHumidity, tvHumidityStatus, tvAlarm;
    private ImageView ivFace, ivSignal;
    private BatteryStatusView tvBattery;
    private GraphLineSlideView chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.humiture_activity_main);
        mDeviceId = getIntent().getLongExtra("device_id", 0);
        // mDevice is used without null checks below for its MAC, type and unit, so the id must
        // belong to a stored device.
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        // The service reads the device id from SPHumiture when it is created.
        SPHumiture.init(getApplicationContext());
        SPHumiture.getInstance().setDeviceId(mDeviceId);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("device_name"));
        tvState = findViewById(R.id.tv_state);
        tvTemp = findViewById(R.id.tv_temp);
        tvTempStatus = findViewById(R.id.tv_temp_status);
        tvHumidity = findViewById(R.id.tv_humidity);
        tvHumidityStatus = findViewById(R.id.tv_humidity_status);
        tvAlarm = findViewById(R.id.tv_alarm);
        ivFace = findViewById(R.id.iv_face);
        ivSignal = findViewById(R.id.iv_signal);
        tvBattery = findViewById(R.id.tv_battery);
        chart = findViewById(R.id.chart);
        ((RadioGroup) findViewById(R.id.rg_period)).setOnCheckedChangeListener((group, id) -> {
            // For example checking rb_month sets 2 and redraws the chart at once.
            mPeriod = id == R.id.rb_week ? 1 : id == R.id.rb_month ? 2 : id == R.id.rb_year ? 3 : 0;
            showChart();
        });
        for (int id : new int[]{R.id.btn_sync, R.id.btn_find, R.id.btn_alarm, R.id.btn_delete}) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows the last saved battery level until the device reports a new one.
        showBattery(SPHumiture.getInstance().getBattery());
        // Bound last, after the device id is in SPHumiture; BIND_AUTO_CREATE creates the service
        // if needed, and onServiceConnected carries the setup on.
        bindService(new Intent(this, HumituerServce.class), this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mService = ((HumituerServce.HumitureBinder) binder).getService();
        mService.setAddDataListener(this);
        mService.setDeviceId(mDeviceId);
        // Builds chart data from what is already stored, before any new reading; the service
        // answers through the AddDataListener methods below.
        mService.toCreateLineChartRecord();
        // Bluetooth starts only now, because the device callbacks write into mService and would
        // fail before it is bound.
        startDevice();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    /**
     * Bluetooth: scan for the device, then connect (onScanning).
     */
    protected void startDevice() {
        tvState.setText(OtherUtil.getConnectingResId(mDevice.getType()));
        // This activity is both the init listener and, once init succeeds, the scan and connection
        // callback.
        AILinkBleManager.getInstance().init(this, this);
    }

    @Override
    public void onInitSuccess() {
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        // Scans for 30000 ms for devices with the AILink service UUID; the matching device is
        // picked in onScanning.
        AILinkBleManager.getInstance().startScan(30000L, BleConfig.UUID_SERVER_AILINK);
    }

    @Override
    public void onInitFailure() {
    }

    @Override
    public void onScanning(BleValueBean bean) {
        // Other advertising devices are ignored; the MAC comparison ignores case.
        if (bean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            // The scan stops before connecting, and the RSSI of the matched advertisement is saved
            // and shown as the signal icon.
            AILinkBleManager.getInstance().stopScan();
            SPHumiture.getInstance().saveSignalDb(bean.getRssi());
            ivSignal.setImageResource(TempStatusUtils.getIconSignal(bean.getRssi()));
            ivSignal.setVisibility(View.VISIBLE);
            AILinkBleManager.getInstance().connectDevice(bean);
        }
    }

    @Override
    public void onScanTimeOut() {
        // The dialog reports the user's choice back through onEvent on this activity.
        TimeOutDialogUtil.showTimeOutDialog(this, this);
    }

    /**
     * OK on the time-out dialog (code 1): look for the device again.
     */
    @Override
    public void onEvent(int code, Object data) {
        if (code == 1) {
            onInitSuccess();
        }
    }

    @Override
    public void bleOpen() {
        // Bluetooth was switched on, so the scan starts again.
        onInitSuccess();
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Only the screen's own device is set up; other connections through the shared manager are
        // ignored.
        if (!mac.equalsIgnoreCase(mDevice.getMac())) {
            return;
        }
        // HumitureBleData is rebuilt for every connection with the connected device and its type,
        // and cleared in onDestroy.
        HumitureBleData.init(AILinkBleManager.getInstance().getBleDevice(mac), mDevice.getType());
        HumitureBleData data = HumitureBleData.getInstance();
        data.setBleDataCallBack(this);
        data.setOntherListener(this);
        tvState.setText(R.string.humiture_connected);
        // Cleared so the first status reading of this connection starts an offline sync again.
        mCurrent = null;
        // Requests go out as clock, current status (answered in onDeviceStatus), then alarm
        // settings (answered in onWarmConfig).
        data.synTime();
        data.getDeviceStatus();
        data.getWarmConfig();
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            tvState.setText(OtherUtil.getConnectingResId(mDevice.getType()));
            // Reconnecting means scanning again; the connecting text stays until services are
            // found.
            onInitSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        // Null until a device has connected; every button but sync needs it, so they do nothing
        // before that.
        HumitureBleData data = HumitureBleData.getInstance();
        int id = v.getId();
        if (id == R.id.btn_sync) {
            // syncRecords checks the connection and the first reading by itself.
            syncRecords(true);
        } else if (data == null) {
            return;
        } else if (id == R.id.btn_find) {
            // 0 is sent when the dialog opens and 1 when it is closed.
            data.findDevice(0);
            FindDeviceDialog.newInstance()
                    .setSoundState(SPHumiture.getInstance().isOpenSound(), false)
                    .setWaveColor(ContextCompat.getColor(this, R.color.base_theme))
                    .setContent(getString(R.string.humiture_find_device), ContextCompat.getColor(this, R.color.blackTextColor))
                    .setBottomBtn(getString(R.string.ok_bt), ContextCompat.getColor(this, R.color.public_white), ContextCompat.getColor(this, R.color.base_theme))
                    .setOnDialogListener(new FindDeviceDialog.OnDialogListener() {
                        @Override
                        public void onSoundClick(boolean sound) {
                            SPHumiture.getInstance().saveOpenSound(sound);
                            // The sound choice is saved on the phone and sent to the device, so
                            // both keep the same setting.
                            data.setSound(sound);
                        }

                        @Override
                        public void onCloseClick() {
                            data.findDevice(1);
                        }
                    }).show(getSupportFragmentManager());
        } else if (id == R.id.btn_alarm) {
            data.getWarmConfig();
        } else if (id == R.id.btn_delete) {
            // The request goes to the device; no local record is deleted here.
            data.removeData();
        }
    }

    /**
     * Asks the device for its records after the newest one stored; the service merges them when
     * the last packet is in (onOffLineRecordNum). A merge needs the current reading first.
     */
    protected void syncRecords(boolean refresh) {
        if (mCurrent == null || HumitureBleData.getInstance() == null) {
            return;
        }
        mService.setRefresh(refresh);
        // Passes the highest record id stored for this device, or 0 when none is stored; for
        // example a stored max id of 120 passes 120.
        TempHumidityNew last = DBHelper.getInstance().getDBTempHumidityHelper().getOffLineRecordMaxId(mDeviceId);
        HumitureBleData.getInstance().getOffLineRecord(last == null ? 0 : last.getMaxId());
    }

    @Override
    public void onDeviceStatus(int state, long time, float temp, float humidity) {
        // The device's time is in seconds; for example 1700000000 becomes 1700000000000 ms.
        long createTime = time * 1000L;
        // The id joins the device id and the minute text, so readings within one minute share an
        // id; createTime is cut to the start of its minute (90500 ms gives 60000), tempF is tempC
        // converted and rounded to one decimal, and the last field is the hour text.
        TempHumidityNew current = new TempHumidityNew(mDeviceId + TimeUtils.getTimeMinuteAll(createTime), time, mDeviceId,
                createTime - createTime % 60000, humidity, temp, UnitUtils.CToFOne(temp), TimeUtils.getTimeHourAll(createTime));
        showReading(current);
        mService.setCurrentTempHumidity(current);
        if (mCurrent == null) {
            // Set before syncRecords, which returns at once while mCurrent is null.
            mCurrent = current;
            syncRecords(false);
        }
        mCurrent = current;
    }

    @Override
    public void onOffLineRecord(long time, float temp, float humidity) {
        // Seconds become ms for the first argument; records are passed in ℃ with the raw seconds
        // alongside.
        mService.addDeviceOffLineRecord(time * 1000L, time, humidity, temp, TempStatusUtils.TEMPUnit_C, 0);
    }

    @Override
    public void onOffLineRecordNum(long totalNumber, long surplusNumber) {
        // surplusNumber is what is still to come; at 0 the service is told the transfer is
        // complete.
        if (surplusNumber == 0) {
            mService.syncDeviceOffLineRecordFinish();
        }
    }

    /**
     * The device's unit is the device's display unit in the app too (the home list reads unit1).
     */
    @Override
    public void onUnit(int unit) {
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
        // The unit can arrive before the first reading, when there is nothing to redraw yet.
        if (mCurrent != null) {
            showReading(mCurrent);
        }
        showChart();
    }

    @Override
    public void onVersion(String version) {
    }

    @Override
    public void onWarmConfig(boolean tempOn, float tempMax, float tempMin, boolean humidityOn, float humidityMax, float humidityMin) {
        SPHumiture sp = SPHumiture.getInstance();
        sp.saveTempWarmStatus(tempOn);
        sp.saveWarmMaxMinTemp(tempMax, tempMin);
        sp.saveHumidityWarmStatus(humidityOn);
        // Humidity limits are cut to whole numbers; 65.8 is saved and shown as 65.
        sp.saveWarmMaxMinHumidity((int) humidityMax, (int) humidityMin);
        // Limits arrive in ℃ and are shown in the device unit; for example 30 ℃ in ℉ shows 86.0℉.
        String unit = isUnitF() ? TempStatusUtils.TEMP_F : TempStatusUtils.TEMP_C;
        tvAlarm.setText(getString(R.string.humiture_alarm_config, getString(tempOn ? R.string.humiture_on : R.string.humiture_off),
                temp(tempMin, UnitUtils.CToFOne(tempMin)) + unit, temp(tempMax, UnitUtils.CToFOne(tempMax)) + unit,
                getString(humidityOn ? R.string.humiture_on : R.string.humiture_off), (int) humidityMin, (int) humidityMax));
    }

    @Override
    public void onReportTime(int time) {
        SPHumiture.getInstance().saveReportTime(time);
    }

    @Override
    public void onBattery(int battery) {
        SPHumiture.getInstance().saveBattery(battery);
        // The device may call this off the main thread, so only the view update is posted to it.
        runOnUiThread(() -> showBattery(battery));
    }

    @Override
    public void onFinish(boolean isRefresh) {
        // Rebuilds the chart data once merged records are in.
        mService.toCreateLineChartRecord();
    }

    @Override
    public void onNoDataFinish(boolean isRefresh) {
    }

    @Override
    public void toRefreshLine() {
        // Service callbacks may come from a background thread; drawing is posted to the main
        // thread.
        runOnUiThread(this::showChart);
    }

    @Override
    public void onDataNoLine() {
        runOnUiThread(this::showChart);
    }

    protected boolean isUnitF() {
        // A device with no saved unit counts as ℃.
        return mDevice.getUnit1() != null && mDevice.getUnit1() == TempStatusUtils.TEMPUnit_F;
    }

    private String temp(float tempC, float tempF) {
        // Locale.US keeps a dot as the decimal mark whatever the phone's language.
        return String.format(Locale.US, "%.1f", isUnitF() ? tempF : tempC);
    }

    protected void showReading(TempHumidityNew reading) {
        tvTemp.setText(temp(reading.getTempC(), reading.getTempF()) + (isUnitF() ? TempStatusUtils.TEMP_F : TempStatusUtils.TEMP_C));
        // Status texts and the face icon always use ℃ and humidity, whatever unit is shown.
        tvTempStatus.setText(TempStatusUtils.TempStatus(reading.getTempC()));
        tvHumidity.setText(String.format(Locale.US, "%.1f%%", reading.getHumidity()));
        tvHumidityStatus.setText(TempStatusUtils.HumidityStatus(reading.getHumidity()));
        ivFace.setImageResource(TempStatusUtils.TempIcon(reading.getTempC(), reading.getHumidity()));
    }

    private void showBattery(int battery) {
        // 101, the stored default, means the level is not known.
        tvBattery.setVisibility(battery <= 100 ? View.VISIBLE : View.GONE);
        tvBattery.showBatteryIcon(battery);
    }

    private void showChart() {
        // Before the service is bound there is no chart data, so period changes then draw nothing.
        if (mService == null) {
            return;
        }
        HashMap<Integer, List<GraphLineSlideBean>> lines = mService.getLineHashMap();
        // The temperature line's key is the period plus the unit offset, and the humidity line's
        // key is the period alone; month in ℃ uses 2 + type_C and 2.
        chart.setData(lines.get(mPeriod + (isUnitF() ? GrapLineSildeUtils.type_F : GrapLineSildeUtils.type_C)), lines.get(mPeriod), mPeriod);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before disconnecting, so onDisConnected cannot restart the scan
        // for a closing screen.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        AILinkBleManager.getInstance().disconnect(mDevice.getMac());
        if (HumitureBleData.getInstance() != null) {
            // Clears the shared HumitureBleData, so a later screen gets a fresh one on its next
            // connection.
            HumitureBleData.getInstance().setNull();
        }
        unbindService(this);
    }
}
