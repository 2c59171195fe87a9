/*
 * Shows and edits the alarms of one cook. initData builds a HomeMeatProbeBean from the device row
 * and the passed cook, hands it to AlarmSettingModel and subscribes to BLE data for the cook's
 * mac. The model's dialogs change the values and report back through the UIListener methods, which
 * only set text. A missing device or cook closes the screen early and leaves the model null, which
 * initListener and onDestroy check for.
 */
package com.solretro.modulemeatprobe.activity.alarm;

import android.os.Message;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.alarm.model.AlarmSettingModel;
import com.solretro.modulemeatprobe.activity.base.BaseMeatProbeActivity;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.DialogUtil;

/**
 * The alarms of the cook "probe_bean" on the device "device_id": target and alarm temperature,
 * ambient range and timer (AlarmSettingModel). It hands the model the device's live readings and
 * takes the cook the device reads back.
 */
public class AlarmSettingActivity extends BaseMeatProbeActivity implements AlarmSettingModel.UIListener, OnMeatProbeDataListener {
    private TextView tv_alarm_food;
    private TextView tv_alarm_target;
    private TextView tv_alarm_remind;
    private TextView tv_alarm_ambient;
    private TextView tv_alarm_timer;
    private HomeMeatProbeBean mHomeMeatProbeBean;
    private AlarmSettingModel mAlarmSettingModel;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_activity_alarm_setting;
    }

    @Override
    protected void initView() {
        tv_alarm_food = findViewById(R.id.tv_alarm_food);
        tv_alarm_target = findViewById(R.id.tv_alarm_target);
        tv_alarm_remind = findViewById(R.id.tv_alarm_remind);
        tv_alarm_ambient = findViewById(R.id.tv_alarm_ambient);
        tv_alarm_timer = findViewById(R.id.tv_alarm_timer);
    }

    @Override
    protected void initData() {
        // With no id sent, -1 finds no device and the screen closes.
        Device device = DBHelper.getInstance().findDevice(getIntent().getLongExtra("device_id", -1));
        ProbeBean probeBean = (ProbeBean) getIntent().getSerializableExtra("probe_bean");
        if (device == null || probeBean == null) {
            // The model stays null, so initListener attaches no clicks and onDestroy skips
            // removing the listener.
            myFinish();
            return;
        }
        mHomeMeatProbeBean = new HomeMeatProbeBean(device, probeBean);
        mAlarmSettingModel = new AlarmSettingModel(this, mHomeMeatProbeBean, this);
        // The subscription uses the mac of the cook, not a field of the device.
        MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(probeBean.getMac(), this);
    }

    @Override
    protected void initListener() {
        if (mAlarmSettingModel == null) {
            return;
        }
        // Each row opens a dialog of the model, whose results come back through the onRefresh
        // methods.
        findViewById(R.id.ll_alarm_target).setOnClickListener(v -> mAlarmSettingModel.showTargetTemp(this));
        findViewById(R.id.ll_alarm_remind).setOnClickListener(v -> mAlarmSettingModel.showAlarmTemp(this));
        findViewById(R.id.ll_alarm_ambient).setOnClickListener(v -> mAlarmSettingModel.showAmbientTemp(this));
        findViewById(R.id.ll_alarm_timer).setOnClickListener(v -> mAlarmSettingModel.showTime(this));
    }

    @Override
    public void onRefreshMeatInfo(String targetTemp, String alarmTemp, String meatInfo, String degree) {
        // Food name and doneness share one line.
        tv_alarm_food.setText(meatInfo + " " + degree);
        tv_alarm_target.setText(targetTemp);
        tv_alarm_remind.setText(alarmTemp);
    }

    @Override
    public void onRefreshAmbientTemp(String ambientTemp) {
        tv_alarm_ambient.setText(ambientTemp);
    }

    @Override
    public void onRefreshTime(String time) {
        tv_alarm_timer.setText(time);
    }

    @Override
    public void onTargetTempIllegal() {
        MyToast.makeText(this, getString(R.string.food_target_illegal));
    }

    @Override
    public void onBleNowData(String mac, ProbeNowBean probeNowBean) {
        mAlarmSettingModel.onBleNowData(mac, probeNowBean);
    }

    @Override
    public void getDeviceInfo(String mac, ProbeBean probeBean) {
        mHomeMeatProbeBean.setProbeBean(probeBean);
        mAlarmSettingModel.initAmbientTemp(mHomeMeatProbeBean);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlarmSettingModel != null) {
            MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mHomeMeatProbeBean.getProbeBean().getMac(), this);
            mAlarmSettingModel.onDestroy();
        }
        // Closes any dialogs still open, including when the screen closed early.
        DialogUtil.dismissAllDialog();
    }
}
