/*
 * Shows and edits the settings of one barometric, temperature and humidity device: its name, icon
 * and firmware, the temperature unit, the data collection interval, the temperature and humidity
 * alarm limits, the calibration offsets, find-device, cache clearing and removal. initView binds
 * the views. initData then fills them from the stored device config and alarm values, and ends
 * with registerEvent, which observes this fragment's SettingViewModel and the activity-wide
 * HomeViewModel. User actions go from onClick, onCheckedChanged and the inner dialog and widget
 * listeners into those view models, and the results return through the observers that refresh the
 * name, signal icon, readings, offsets and alarm rows. mDevice, configBean and calParams are
 * shared by all of these paths. Connection state is read each time as whether the BLE data
 * singleton exists.
 */
package com.solretro.module005cbarotemphygrometer.ui.setting;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.net.aicare.modulecustomize.CustomizeLayoutUtils;
import cn.net.aicare.modulecustomize.CustomizeModuleUtil;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.bean.CalParamsBean;
import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.solretro.module005cbarotemphygrometer.bean.DeviceStatusBean;
import com.solretro.module005cbarotemphygrometer.bean.IntervalBean;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.ui.base.BaseFragment;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.BTHConst;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.DeviceConfigHelper;
import com.solretro.module005cbarotemphygrometer.util.DeviceDialogUtil;
import com.solretro.module005cbarotemphygrometer.util.OtherUtil;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.CalibrationView;
import com.solretro.module005cbarotemphygrometer.widget.WarnItemView;
import com.solretro.moduleview.dialog.FindDeviceDialog;
import com.solretro.moduleview.dialog.SwipeSelectDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "SettingFragment";
    private View mView;
    /**
     * Passed with the device type, vid and pid to CustomizeModuleUtil when the module info dialog
     * is opened from the firmware row.
     */
    public static final String MODULE_SOFT_VERSION = "1.2";
    /**
     * Counts consecutive taps on the firmware row. A click on any other view resets it to zero,
     * and the fifth consecutive tap opens the info dialog and resets it again.
     */
    private int mClickVersion;
    private long mAppUserId;
    private String mToken;
    private SettingViewModel settingViewModel;
    private ConfigBean configBean;
    private FindDeviceListener findDeviceListener;
    private EditDeviceDialogListener mEditDeviceDialogListener;
    private RemoveDeviceDialogListener mRemoveDialogListener;
    private ClearDataListener mClearDataListener;
    /**
     * 12dp converted to pixels once per fragment instance and used as the left and right padding
     * of the customize info container.
     */
    private final int dp12 = (int) DisplayUtils.dpToPixel(12);
    private ImageView ivIcon;
    private TextView tvDeviceName;
    private TextView tvMac;
    private MyTextHintImage tvVersion;
    private TextView tvClearData;
    private TextView tvRemoveDevice;
    private TextView tvFindDevice;
    private TextView tvSignal;
    private RadioGroup rgTemp;
    private MyTextHintImage tvDataCollectionInterval;
    private WarnItemView warnViewTemp;
    private WarnItemView warnViewHumidity;
    private WarnItemView warnViewBarometric;
    private View groupCalibration;
    private CalibrationView calViewTemp;
    private CalibrationView calViewHumidity;
    private TextView tvRestoreCalData;
    private LinearLayoutCompat llCustomizeInfo;
    /**
     * Unit read from TemperatureUtil in initData. After that, onCheckedChanged compares against
     * TemperatureUtil itself, not against this copy.
     */
    private int curTempUnit;
    private HomeViewModel homeViewModel;//使用主Activity的ViewModel
    /**
     * Latest calibration offsets delivered by HomeViewModel. It is null until the first emission,
     * so sendCalData sends nothing before then.
     */
    private CalParamsBean calParams;
    /**
     * Position of the current choice, valid for both dataCollectionIntervalArray and
     * frequencyList, because they hold the same entries in the same order.
     */
    private int mFrequencyIndex = 0;
    /**
     * Each entry holds a position, an interval in seconds and a label. getCurInterval matches on
     * the seconds, while the dialog returns a position into this list.
     */
    public ArrayList<IntervalBean> dataCollectionIntervalArray = new ArrayList<IntervalBean>() {
        {
            add(new IntervalBean(0, 10, "10S"));
            add(new IntervalBean(1, 30, "30S"));
            add(new IntervalBean(2, 60, "1min"));
            add(new IntervalBean(3, 120, "2min"));
        }
    };
    /**
     * Filled by initFrequencyList from dataCollectionIntervalArray with (position, label) pairs
     * for the swipe selection dialog.
     */
    private ArrayList<Pair<Integer, String>> frequencyList = new ArrayList<Pair<Integer, String>>();
    private CalibrationListener mCalibrationListener;
    private WarnClickListener mWarnClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_005c_fragment_setting;
    }

    @Override
    protected void initView(View view) {
        mView = view;
        setViewTopMargin(mView.findViewById(R.id.view_top));
        view.findViewById(R.id.cl_device).setOnClickListener(this);
        llCustomizeInfo = view.findViewById(R.id.ll_customize_info);
        llCustomizeInfo.setPadding(dp12, 0, dp12, 0);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvMac = view.findViewById(R.id.tv_mac);
        tvVersion = view.findViewById(R.id.tv_firmware_version);
        tvClearData = view.findViewById(R.id.tv_clear_data);
        tvRemoveDevice = view.findViewById(R.id.tv_remove_device);
        tvVersion.setOnClickListener(this);
        tvClearData.setOnClickListener(this);
        tvRemoveDevice.setOnClickListener(this);
        tvFindDevice = view.findViewById(R.id.tv_find_device);
        tvFindDevice.setOnClickListener(this);
        tvSignal = view.findViewById(R.id.tv_signal);
        rgTemp = view.findViewById(R.id.rg_unit);
        tvDataCollectionInterval = view.findViewById(R.id.tv_data_collection_interval);
        tvDataCollectionInterval.setOnClickListener(this);
        warnViewTemp = view.findViewById(R.id.warn_view_temp);
        warnViewHumidity = view.findViewById(R.id.warn_view_humidity);
        warnViewBarometric = view.findViewById(R.id.warn_view_barometric);
        warnViewBarometric.setVisibility(View.GONE);//气压计一直隐藏
        groupCalibration = view.findViewById(R.id.group_calibration);
        calViewTemp = view.findViewById(R.id.cal_view_temp);
        calViewHumidity = view.findViewById(R.id.cal_view_humidity);
        tvRestoreCalData = view.findViewById(R.id.tv_restore_calibration_data);
        tvRestoreCalData.setOnClickListener(this);
    }

    @Override
    protected long getDeviceId() {
        return SPBaroTempHygrometer.getInstance().getDeviceId();
    }

    @Override
    protected void initData() {
        // The user id and token are read before initDeviceInfo because it hands them to
        // CustomizeLayoutUtils.
        mAppUserId = SP.getInstance().getAppUserId();
        mToken = SP.getInstance().getToken();
        initDeviceInfo();
        // configBean decides below which optional rows are shown and gives the stored collection
        // interval. The observers in registerEvent read it too, so it must be set before
        // registerEvent runs.
        DeviceConfigHelper helper = new DeviceConfigHelper.Builder(mDevice).build();
        configBean = helper.getConfigBean();
        mEditDeviceDialogListener = new EditDeviceDialogListener();
        mRemoveDialogListener = new RemoveDeviceDialogListener();
        mClearDataListener = new ClearDataListener();
        findDeviceListener = new FindDeviceListener();
        tvFindDevice.setVisibility(configBean.getFindDeviceStatus() == 1 ? View.VISIBLE : View.GONE);
        boolean connected = BarometricTempHumidityBleData.getInstance() != null;//记录连接状态
        // The signal row starts hidden when there is no BLE data instance. The RSSI observer makes
        // it visible once a value arrives.
        tvSignal.setVisibility(connected ? View.VISIBLE : View.GONE);

        curTempUnit = TemperatureUtil.getInstance().getTempUnit();
        // The button is checked before the listener is attached, so setting the stored unit here
        // does not run onCheckedChanged.
        rgTemp.check(curTempUnit == TemperatureUtil.TYPE_UNIT_C ? R.id.rb_c : R.id.rb_f);
        rgTemp.setOnCheckedChangeListener(this);
        initFrequencyList();
        // Example: a stored interval of 30 seconds selects the entry at position 1 and shows its
        // label. A value missing from the list falls back to the 2 minute entry.
        int frequency = configBean.getDataCollectionInterval();
        final IntervalBean interval = getCurInterval(frequency);
        tvDataCollectionInterval.setTextHint(interval.getShowText());
        mFrequencyIndex = interval.getIndex();
        if (configBean.getCalibrationStatus() == 1) {//是否支持校准参数调整
            groupCalibration.setVisibility(View.VISIBLE);
            mCalibrationListener = new CalibrationListener();
            calViewTemp.setOnCalibrationClickListener(mCalibrationListener);
            calViewHumidity.setOnCalibrationClickListener(mCalibrationListener);
            // Both calibration rows start with empty reading and offset text. The status and
            // calibration observers fill them in later.
            calViewTemp.refreshData(CalibrationView.TYPE_TEMP, getString(R.string.ailink_005c_temperature), "", "");
            calViewHumidity.refreshData(CalibrationView.TYPE_HUMIDITY, getString(R.string.ailink_005c_humidity), "", "");
            groupCalibration.setVisibility(BarometricTempHumidityBleData.getInstance() != null ? View.VISIBLE : View.GONE);//这里连接状态是要调整的，不能使用支持的状态
        } else {
            groupCalibration.setVisibility(View.GONE);
        }
        mWarnClickListener = new WarnClickListener();

        // The temperature row is built for the unit just read, so its range and limits match the
        // radio button checked above.
        initWarnTemp(curTempUnit);
        warnViewTemp.setOnWarnClickListener(mWarnClickListener);

        {
            String unit = "%";
            String warnRangeStr = String.format("%s(%s)", getString(R.string.ailink_005c_humidity_alarm_range), unit);
            // Humidity uses the fixed range from DeviceConfigHelper and passes true as the fourth
            // argument, while the temperature row passes its stored enable state there.
            warnViewHumidity.initData(BTHConst.TYPE_HUMIDITY, getString(R.string.ailink_005c_humidity_alarm), warnRangeStr, true, DeviceConfigHelper.RANGE_HUMIDITY[0], DeviceConfigHelper.RANGE_HUMIDITY[1]);
            ConfigBean.AlarmParams params = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
            warnViewHumidity.refreshData(params.getLowerValue(), params.getUpperValue(), params.getStatus() == 1);
            warnViewHumidity.setOnWarnClickListener(mWarnClickListener);
        }
        // Registered last, after configBean and every view are ready, because an observer may be
        // handed a value its LiveData already holds.
        registerEvent();
    }

    private void registerEvent() {
        // Scoped to this fragment, so its delete and update results reach only this screen.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);//关联界面的 ViewModel
        // Only hides the loading dialog shown by RemoveDeviceDialogListener. The result value is
        // not used.
        settingViewModel.getDeleteDeviceData().observe(this, s -> {
            hideLoadingDialog();
        });
        settingViewModel.getUpdateDeviceData().observe(this, s -> {
            hideLoadingDialog();
            // An empty result (the rename failed) leaves the current name on screen and puts it
            // back on the device.
            if (!TextUtils.isEmpty(s)) {
                tvDeviceName.setText(s);
            } else {
                mDevice.setDeviceName(tvDeviceName.getText().toString());
            }
        });
        // Scoped to the activity, so signal, status, calibration and alarm data are shared with
        // anything else that gets HomeViewModel from the same activity.
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);//关联主Activty的 ViewModel
        homeViewModel.getSignalDbData().observe(this, rssi -> {
            if (rssi != null && tvSignal != null) {
                //信号强度实时刷新
                tvSignal.setVisibility(View.VISIBLE);
                // The end drawable is picked by OtherUtil from the RSSI value, so each new reading
                // can change the icon.
                tvSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), OtherUtil.getIconSignal(rssi)), null);
            }
        });

        // On a device that supports calibration, every status shows the calibration group again.
        // Temperature is formatted in the current unit, and humidity gets a percent sign.
        homeViewModel.getDeviceStatusBeanData().observe(this, status -> {
            if (configBean.getCalibrationStatus() == 1) {
                groupCalibration.setVisibility(View.VISIBLE);
                calViewTemp.refreshShowValue(TemperatureUtil.getInstance().getShowTempWithUnit(status.getTemp()));
                calViewHumidity.refreshShowValue(status.getHumidity() + "%");
            }
        });

        // Stores the offsets for sendCalData and shows them. It then asks for a fresh device
        // status, so the readings beside the offsets are refreshed through the status observer.
        homeViewModel.getCalParamsData().observe(this, calParams -> {
            this.calParams = calParams;
            calViewTemp.refreshCalValue(OtherUtil.getCalFormat(calParams.getTempCal()));
            calViewHumidity.refreshCalValue(OtherUtil.getCalFormat(calParams.getHumidityCal()));
            homeViewModel.getDeviceStatus();
        });
        homeViewModel.getRefreshAlarmConfigData().observe(this, status -> {
            //刷新告警后，把最新的告警值设置到UI
            refreshTempAlarm();
            refreshHumidityAlarm();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any tap other than the firmware row breaks a run of version taps.
        if (id != R.id.tv_firmware_version) {
            mClickVersion = 0;
        }
        // Finding the device, changing the interval and restoring calibration need a connection.
        // For every other id the first operand is already true, so isDeviceConnected is not called
        // and no toast appears. Example: tapping the interval row while disconnected only shows
        // the toast.
        if ((id != R.id.tv_find_device && id != R.id.tv_data_collection_interval && id != R.id.tv_restore_calibration_data) || isDeviceConnected()) {
            if (id == R.id.cl_device) { //设置设备名称
                DeviceDialogUtil.showMoveName(getActivity(), mDevice.getDeviceName(), mEditDeviceDialogListener);
            } else if (id == R.id.tv_firmware_version) { //多次点击版本号，展示模块信息
                mClickVersion++;
                // Five taps in a row, with no other click in between, open the module info dialog.
                if (mClickVersion >= 5) {
                    mClickVersion = 0;
                    String moduleAppInfo = CustomizeModuleUtil.getModuleAppSoftInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), MODULE_SOFT_VERSION);
                    DeviceDialogUtil.showIdsDataDialog(getActivity(), moduleAppInfo);
                }
            } else if (id == R.id.tv_find_device) {
                DeviceDialogUtil.showFindDeviceDialog(getActivity(), true, false, mDevice.getIconUrl(), findDeviceListener);//查找设备
                if (homeViewModel != null) {
                    homeViewModel.setSound(true);//默认先打开声音
                    // findDevice is sent 0 when the dialog opens.
                    homeViewModel.findDevice(0);
                }
            } else if (id == R.id.tv_data_collection_interval) {//数据采集对话框
                DeviceDialogUtil.showFrequencyDialog(getActivity(), mFrequencyIndex, frequencyList, new SwipeSelectDialog.OnDialogListener() {
                    @Override
                    public void onOkClick(int index) {
                        // Picking the position that is already selected sends nothing.
                        if (index != mFrequencyIndex) {
                            mFrequencyIndex = index;
                            tvDataCollectionInterval.setTextHint(frequencyList.get(index).second);
                            if (homeViewModel != null) {
                                // The device gets seconds, not the position. For example, position
                                // 2 sends 60.
                                homeViewModel.setFrequency(dataCollectionIntervalArray.get(index).getSeconds());
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else if (id == R.id.tv_restore_calibration_data) {
                if (homeViewModel != null) {
                    // All three offsets, barometric included, are set to zero in one call.
                    homeViewModel.setCalibration(0, 0, 0);//恢复出厂校准参数
                }
            } else if (id == R.id.tv_remove_device) {//删除设备
                DeviceDialogUtil.showRemoveDeviceDialog(getActivity(), mRemoveDialogListener);
            } else if (id == R.id.tv_clear_data) {//清除缓存数据
                DeviceDialogUtil.showClearCacheDialog(getActivity(), mClearDataListener);
            }
        }
    }

    private void initDeviceInfo() {
        // Everything in the header depends on mDevice. When it is null, the header views keep
        // their layout defaults.
        if (mDevice != null) {
            String mac = "Mac:" + mDevice.getMac();
            GlideShowImgUtil.showDefaultImgDevice(
                    mContext, DeviceTypeUtils.getDeviceImage(mDevice.getType()), mDevice.getBindUrl(), ivIcon);
            tvDeviceName.setText(mDevice.getDeviceName());
            tvMac.setText(mac);
            // An empty version string is shown as two dashes.
            tvVersion.setTextHint(TextUtils.isEmpty(mDevice.getVersion()) ? "--" : mDevice.getVersion());
            CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
            customizeLayoutUtils.init(mView, ivIcon, mAppUserId, mToken, mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the Celsius button counts as Fahrenheit.
        final int unit = checkedId == R.id.rb_c ? TemperatureUtil.TYPE_UNIT_C : TemperatureUtil.TYPE_UNIT_F;
        // Compares with the unit held by TemperatureUtil, so checking the unit already in use does
        // nothing.
        if (unit != TemperatureUtil.getInstance().getTempUnit()) {
            TemperatureUtil.getInstance().setTempUnit(unit, mDevice);
            // The temperature alarm row is rebuilt so its range and limits are shown in the new
            // unit.
            initWarnTemp(unit);
            if (homeViewModel != null) {
                // postValue queues the type for later delivery on the main thread. The setValue in
                // WarnClickListener delivers it at once instead.
                homeViewModel.getAlarmChangeData().postValue(BTHConst.TYPE_TEMP);

                // With the calibration group hidden there is no reading to reformat, so the method
                // stops here.
                if (groupCalibration.getVisibility() == View.GONE) {
                    return;
                }
                // The last status held by HomeViewModel is shown again in the new unit. It is null
                // when no status has arrived yet.
                DeviceStatusBean status = homeViewModel.getDeviceStatusBeanData().getValue();
                if (status != null) {
                    calViewTemp.refreshShowValue(TemperatureUtil.getInstance().getShowTempWithUnit(status.getTemp()));
                }
            }
        }
    }

    private void initWarnTemp(int unit) {
        // The range and label follow the unit argument, while the shown limits come from
        // getWarnSelectRange applied to the stored alarm.
        final String unitStr = TemperatureUtil.getUnitStr(unit);
        final int[] range = TemperatureUtil.getWarnRange(unit);
        ConfigBean.AlarmParams params = TemperatureUtil.getInstance().getTempAlarm(mDevice);
        int[] selectValue = TemperatureUtil.getInstance().getWarnSelectRange(params);
        String warnRangeTempStr = String.format("%s(%s)", getString(R.string.ailink_005c_temprature_alarm_range), unitStr);
        warnViewTemp.initData(BTHConst.TYPE_TEMP, getString(R.string.ailink_005c_temprature_alarm), warnRangeTempStr, params.getStatus() == 1, range[0], range[1]);
        warnViewTemp.refreshData(selectValue[0], selectValue[1], params.getStatus() == 1);
    }

    private void refreshTempAlarm() {
        warnViewTemp.setOnWarnClickListener(null);//先设为null,防止触发回调
        ConfigBean.AlarmParams params = TemperatureUtil.getInstance().getTempAlarm(mDevice);
        int[] selectValue = TemperatureUtil.getInstance().getWarnSelectRange(params);
        warnViewTemp.refreshData(selectValue[0], selectValue[1], params.getStatus() == 1);
        // The listener is attached again only after refreshData, so later user changes are handled
        // as before.
        warnViewTemp.setOnWarnClickListener(mWarnClickListener);
    }

    /**
     * Same detach, refresh and reattach order as refreshTempAlarm. The stored humidity limits are
     * shown as they are, with no range mapping.
     */
    private void refreshHumidityAlarm() {
        warnViewHumidity.setOnWarnClickListener(null);//先设为null,防止触发回调
        ConfigBean.AlarmParams params = BTHSingleHelper.getInstance().getHumidityAlarm(mDevice);
        warnViewHumidity.refreshData(params.getLowerValue(), params.getUpperValue(), params.getStatus() == 1);
        warnViewHumidity.setOnWarnClickListener(mWarnClickListener);
    }

    /**
     * The device counts as connected when the BLE data singleton exists. Otherwise a toast is
     * shown as a side effect, so any caller that gets false has already informed the user.
     */
    private boolean isDeviceConnected() {
        final boolean isConnected = BarometricTempHumidityBleData.getInstance() != null;
        if (!isConnected) {
            MyToast.makeText(getContext(), getString(R.string.ailink_005c_device_connection_tip));
        }
        return isConnected;
    }

    //初始化下拉选择列表
    private void initFrequencyList() {
        // Entries keep the order of dataCollectionIntervalArray, so a dialog position maps back to
        // the same interval.
        for (IntervalBean interval : dataCollectionIntervalArray) {
            frequencyList.add(new Pair<>(interval.getIndex(), interval.getShowText()));
        }
    }

    //数值转为对应的位置
    private IntervalBean getCurInterval(int value) {
        // Linear match on seconds. Example: 60 returns the 1min entry at position 2, while 45
        // matches nothing and returns the 2min entry at position 3.
        final int count = dataCollectionIntervalArray.size();
        for (int i = 0; i < count; i++) {
            IntervalBean bean = dataCollectionIntervalArray.get(i);
            if (bean.getSeconds() == value) {
                return bean;
            }
        }
        return dataCollectionIntervalArray.get(3);
    }

    //修改名称的监听
    class EditDeviceDialogListener implements MoveDataDialogFragment.OnDialogListener {

        @Override
        public void tvSucceedListener(View view, String str) {
            // Does nothing before registerEvent has created the view model, or when there is no
            // device.
            if (settingViewModel == null || mDevice == null) {
                return;
            }
            // Submitting the unchanged name does nothing. An empty name, or one longer than 16
            // characters, only shows a toast; for example, a 17 character name is rejected and
            // nothing is sent.
            if (!mDevice.getDeviceName().equals(str)) {
                if (TextUtils.isEmpty(str)) {
                    MyToast.makeText(getContext(), getContext().getString(R.string.input_device_name_txt));
                } else if (str.length() > 16) {
                    MyToast.makeText(getContext(), getContext().getString(R.string.ailink_005c_device_name_lenght_limit_tip));
                } else {
                    showLoadingDialog();
                    // The local name is set before the update. The update observer then hides the
                    // loading dialog and shows the returned name, or puts the old one back.
                    mDevice.setDeviceName(str);
                    settingViewModel.updateDevices(mDevice);
                }
            }
        }
    }

    //删除设备
    class RemoveDeviceDialogListener implements HintDataDialogFragment.OnDialogListener {

        @Override
        public void onCancelListener(View view) {
            if (settingViewModel == null) {
                return;
            }
            // The getDeleteDeviceData observer in registerEvent hides this loading dialog.
            showLoadingDialog();
            settingViewModel.delDevices(mDevice);
        }
    }

    //清除缓存数据
    class ClearDataListener implements HintDataDialogFragment.OnDialogListener {

        @Override
        public void onSucceedListener(View view) {
            if (homeViewModel == null) {
                return;
            }
            showLoadingDialog(1);
            // The clear request goes through the shared HomeViewModel rather than
            // SettingViewModel.
            homeViewModel.clearCacheData();
        }
    }

    //查找设备
    class FindDeviceListener implements FindDeviceDialog.OnDialogListener {

        @Override
        public void onSoundClick(boolean b) {

        }

        @Override
        public void onCloseClick() {
            if (homeViewModel != null) {
                // Sends 1 when the find dialog is closed, after the 0 sent when onClick opened it.
                homeViewModel.findDevice(1);
            }
        }

    }

    //校准调整的监听
    class CalibrationListener implements CalibrationView.OnCalibrationClickListener {

        @Override
        public boolean isClickable() {
            return isDeviceConnected();
        }

        @Override
        public void onPlus(int type) {
            // Each tap moves the chosen offset by one step, up here and down in onMinus.
            sendCalData(type, 1);
        }

        @Override
        public void onMinus(int type) {
            sendCalData(type, -1);
        }

        private void sendCalData(int type, int dif) {
            // Checked again at send time because the connection may drop after the view was
            // tapped. Nothing is sent before the device has told its calibration.
            if (homeViewModel == null || !isDeviceConnected() || calParams == null) {
                return;
            }
            // Only the chosen offset changes, and the other two are sent again as last reported.
            // Example: with tempCal 2, humidityCal -1 and barometricCal 0, a temperature plus
            // sends (3, -1, 0).
            if (type == CalibrationView.TYPE_TEMP) {
                homeViewModel.setCalibration(calParams.getTempCal() + dif, calParams.getHumidityCal(), calParams.getBarometricCal());
            } else if (type == CalibrationView.TYPE_HUMIDITY) {
                homeViewModel.setCalibration(calParams.getTempCal(), calParams.getHumidityCal() + dif, calParams.getBarometricCal());
            }
        }
    }

    //高低报警功能的监听
    class WarnClickListener implements WarnItemView.OnWarnClickListener {

        @Override
        public boolean isClickable() {
            // Same connection check as CalibrationListener, with the toast when the device is
            // disconnected.
            return isDeviceConnected();
        }

        /**
         * Stores the new limits and enable flag for the row's type, then asks for the alarm config
         * to be sent and announces which type changed.
         */
        @Override
        public void onStatusChange(int type, boolean enable, int low, int high) {
            if (type == BTHConst.TYPE_TEMP) {//温度
                TemperatureUtil.getInstance().setWarnSelectRange(mDevice, low, high, enable ? 1 : 0);
            } else if (type == BTHConst.TYPE_HUMIDITY) {//湿度
                BTHSingleHelper.getInstance().setHumidityAlarm(mDevice, low, high, enable ? 1 : 0);
            }
            // Called after the local store is updated. The limits are not passed to it.
            homeViewModel.setAlarmConfig();
            // setValue delivers the type at once on the calling thread, which must be the main
            // thread.
            homeViewModel.getAlarmChangeData().setValue(type);

        }
    }
}
