/*
 * Drives the probe's home screen: Bluetooth connection state, battery, live probe and ambient
 * temperature on a gauge, a cooking session with an elapsed-time counter, and sound or vibration
 * alarms. initData builds a HomePresenter and a CountTimer, both bound to this fragment. Public
 * methods such as showBleState, showBleData, startWork and showDeviceBattery take updates from
 * outside, forward most of them to MainActivity when attached, and then redraw. startWork with a
 * cooking id above 10000 stores the session in SPmeatProbe and sets its end-work flag; after that,
 * each showBleData call checks the reading against the stored target. A ripple tap or the end
 * dialog saves, tells the probe to stop, silences the alarm and resets the view, while isDialog,
 * isAlarm and a static MediaPlayer carry the alarm state between calls.
 */
package com.solretro.modulemeatprobe.fragment;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.MainActivity;
import com.solretro.modulemeatprobe.activity.home.BatteryUtils;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.presenter.HomePresenter;
import com.solretro.modulemeatprobe.utils.CountTimer;
import com.solretro.modulemeatprobe.utils.DialogUtil;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.MeatProbeUtils;
import com.solretro.modulemeatprobe.utils.NotifyListenerUtils;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.utils.TimeStrUtils;
import com.solretro.modulemeatprobe.view.FoodDeviceView;
import com.solretro.modulemeatprobe.view.RippleBackground;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.AnimationTextView;

/**
 * 主页
 */
@Deprecated
public class HomeFragment extends BaseFragment implements CountTimer.CountTimerInter {

    /**
     * First entry of the device list handed to the fragment; addProbeActivity passes its device id
     * on.
     */
    private Device mDevice;
    private TextView tvBleState;
    private TextView tvFdv;
    private TextView tvType;
    private TextView tv_home_degree;
    private TextView tv_home_ambient;
    private TextView tv_home_ambient_unit;
    private TextView tv_home_ambient_range;
    private TextView tv_home_count;
    private TextView tv_home_count_title;
    private TextView tvConnectState;
    private AnimationTextView aTvConnectState;

    /**
     * Static, so it outlives any one fragment instance; each forwarding method reassigns it from
     * getActivity before using it.
     */
    private static MainActivity mMainActivity;
    private FoodDeviceView mFoodDeviceView;
    private ImageView iv_home_state;
    private ImageView iv_home_end;
    private ImageView iv_home_back;
    private ImageView iv_home_food_type;
    private ImageView iv_device_battery;
    private TextView tv_device_battery;
    private RippleBackground mRippleBackground;
    private ObjectAnimator mObjectAnimator;

    /**
     * Probe id from the most recent showBleData call; it stays -1 until the first reading arrives.
     */
    private int mId = -1;

    /**
     * Signed probe temperature from the latest reading, in whatever unit that reading used.
     */
    private int mRealTemp = 0;//真实温度
    /**
     * Target of the active session in the current unit; showDefault puts it back to 100 or 212.
     */
    private int mTargetTemp = 100;//目标温度
    private int mAmbientTemp = 0;//环境温度

    /**
     * Sets the gauge scale from min to max; showBleData calls this on every reading, so the scale
     * follows whether a session is active.
     */
    private void showMinAndMax(int min, int max) {
        mFoodDeviceView.setExtValue(min, max);
    }

    private ConstraintLayout ctl_home_ambient;

    private TextView tv_home_alarm_tips;
    private CardView cons_alarm;

    /**
     * Besides ending the ripple and the looping alert, this also ends the session: start data goes
     * to -1 and endTime stops and zeroes the timer and redraws the default view. Clearing isAlarm
     * and isDialog last lets both alarms fire again in the next session.
     */
    public void showNormalRipple() {
        mFoodDeviceView.setAlert(false);
        cons_alarm.setVisibility(View.INVISIBLE);
        tv_home_alarm_tips.setVisibility(View.INVISIBLE);
        mRippleBackground.stopRippleAnimation();
        startAlertVoiceLoop(false);
        SPmeatProbe.setStartData(-1);
        endTime();
        isAlarm = false;
        isDialog = false;
    }

    /**
     * The caller sets the tip text after this, so the card appears with whatever text the caller
     * chooses.
     */
    private void showAlarmRipple() {
        startAlertVoiceLoop(true);
        cons_alarm.setVisibility(View.VISIBLE);
        tv_home_alarm_tips.setVisibility(View.VISIBLE);
        mRippleBackground.startRippleAnimation();
    }

    private LinearLayout ll_home_count;//计时器
    private LinearLayout ll_home_food_set;
    private LinearLayout ll_home_add;

    /**
     * Set through setFragmentToNotifyActivity; toRequestStartScan uses it without a null check, so
     * it must be set first.
     */
    private FragmentToNotifyActivity fragmentToNotifyActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_fragment_home;
    }

    @Override
    protected void initView(View view) {
        mFoodDeviceView = view.findViewById(R.id.fdv_home);
        tvBleState = view.findViewById(R.id.tv_home_ble_state);
        tvFdv = view.findViewById(R.id.tv_home_fdv);
        tvType = view.findViewById(R.id.tv_home_type);
        tv_home_degree = view.findViewById(R.id.tv_home_degree);
        tv_home_ambient = view.findViewById(R.id.tv_home_ambient);
        tv_home_ambient_unit = view.findViewById(R.id.tv_home_ambient_unit);
        tv_home_ambient_range = view.findViewById(R.id.tv_home_ambient_range);
        tv_home_count = view.findViewById(R.id.tv_home_count);
        tv_home_count_title = view.findViewById(R.id.tv_home_count_title);
        tvConnectState = view.findViewById(R.id.tv_home_device_connect_state);
        tv_home_alarm_tips = view.findViewById(R.id.tv_home_alarm_tips);
        iv_home_state = view.findViewById(R.id.iv_home_con_state);
        // The status icon turns once per second at constant speed and repeats without end until
        // startConnectAnim(false) stops it.
        mObjectAnimator = ObjectAnimator.ofFloat(iv_home_state, "rotation", 0f, 359f);
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setDuration(1000);//设置周期
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        iv_device_battery = view.findViewById(R.id.iv_home_device_battery);
        tv_device_battery = view.findViewById(R.id.tv_home_device_battery);
        iv_home_back = view.findViewById(R.id.iv_home_back);
        iv_home_food_type = view.findViewById(R.id.iv_home_food_type);
        iv_home_end = view.findViewById(R.id.iv_home_end);
        ll_home_count = view.findViewById(R.id.ll_home_count);
        ll_home_food_set = view.findViewById(R.id.ll_home_food_set);
        ll_home_add = view.findViewById(R.id.ll_home_add);
        ctl_home_ambient = view.findViewById(R.id.ctl_home_ambient);
        cons_alarm = view.findViewById(R.id.cons_home_alarm);
        mRippleBackground = view.findViewById(R.id.rb_home);

        aTvConnectState = view.findViewById(R.id.atv_home_device_connect_state);

        // Initial ambient limits follow the stored unit: 0 to 100 in Celsius and 32 to 212 in
        // Fahrenheit cover the same span. The first showBleData reading and the range dialog
        // replace them.
        if (SPmeatProbe.getTempUnit() == 0) {
            mMinAmbientRange = 0;
            mMaxAmbientRange = 100;
        } else {
            mMinAmbientRange = 32;
            mMaxAmbientRange = 212;
        }
        // Alarm card and tip start hidden; only showAlarmRipple makes them visible.
        cons_alarm.setVisibility(View.INVISIBLE);
        tv_home_alarm_tips.setVisibility(View.INVISIBLE);
        startConnectAnim(false);

        iv_home_end.setVisibility(View.INVISIBLE);
        tvConnectState.setText("");
        // Tapping the gauge text silences the looping alert and clears the gauge's alert look.
        // isDialog and isAlarm stay set, so neither alarm fires again in the same session.
        tvFdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAlertVoiceLoop(false);
                mFoodDeviceView.setAlert(false);
            }
        });

        // Tapping the ripple ends the session. saveData runs first, before showNormalRipple clears
        // mCookingId and the stored start data through endTime.
        mRippleBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomePresenter.saveData();
                if (MeatProbeBleData.getInstance() != null) {
                    MeatProbeBleData.getInstance().endWork();
                }
                showNormalRipple();
            }
        });

        showDefault(false);

    }

    @Override
    protected void initData() {
        // Only the first device is used; with a null list mDevice stays null.
        if (mDeviceList != null) {
            mDevice = mDeviceList.get(0);
        }
        mHomePresenter = new HomePresenter(mDeviceList, this);
        mCountTimer = new CountTimer(this);

    }

    @Override
    protected void initListener() {
    }

    /**
     * Guarded by the null check, this does nothing before initData or after onDestroy, when the
     * presenter is null.
     */
    public void setElinkBleServer() {
        if (mHomePresenter != null) {
            mHomePresenter.initBleServer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountTimer.stop();
        // The alarm ends with the screen; the shared player no longer holds this fragment.
        playMusicLoop(false);
        vibrateLoop(false);
        mMediaPlayer.setOnCompletionListener(null);
        mHomePresenter.onDestroy();
        // The presenter is dropped after its own onDestroy, so the guarded callers above become
        // no-ops from here on.
        mHomePresenter = null;
    }

    public void toStartScan() {
        mHomePresenter.startBle();
    }

    private HomePresenter mHomePresenter;
    private int mSetState = -1;

    /**
     * 设置FragmentToNotifyActivity监听
     *
     * @param fragmentToNotifyActivity fragmentToNotifyActivity
     */
    public void setFragmentToNotifyActivity(FragmentToNotifyActivity fragmentToNotifyActivity) {
        this.fragmentToNotifyActivity = fragmentToNotifyActivity;
    }

    /**
     * Asks the activity-side listener to start a Bluetooth scan rather than scanning from here.
     */
    public void toRequestStartScan() {
        fragmentToNotifyActivity.onEvent(MeatProbeUtils.EVENT_SCAN_BLE);
    }

    /**
     * 状态变化处理
     *
     * @param state 状态
     */
    public void showBleState(int state) {
        // State codes are shared with getBleStateIcon and getBleStateStr: 1 no location
        // permission, 2 location service off, 3 and 4 connecting, 5 battery shown with no status
        // text, 6 connection failed, 7 disconnected, and any other code is treated as Bluetooth
        // off. MainActivity is told first, then this screen redraws.
        if (getActivity() != null) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.showBleState(state);
        }
        switch (state) {
            case 5:
                showDeviceState(true);
                iv_home_state.setImageDrawable(getBleStateIcon(state));
                // For state 5 the icon is still set but kept hidden, so a later state only has to
                // change its visibility.
                iv_home_state.setVisibility(View.INVISIBLE);
                aTvConnectState.setText(getBleStateStr(state));
                aTvConnectState.stopAnim();
                tvConnectState.setText(getBleStateStr(state));
                break;
            case 4://连接中
                tvType.setText(getString(R.string.food_not_set));
                // The spinner icon shows only when an adapter exists and is enabled; otherwise
                // only the animated text changes.
                if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    iv_home_state.setImageDrawable(getBleStateIcon(state));
                    iv_home_state.setVisibility(View.VISIBLE);
                }
                aTvConnectState.setText(getBleStateStr(state));
                aTvConnectState.startAnim();

                showIvEnd(false);
                showDeviceState(false);

                break;
            case 6://连接失败
            case 7://连接断开
                // bleOpen comes from bleState; while it is false the failure icon stays hidden.
                if (bleOpen) {
                    iv_home_state.setImageDrawable(getBleStateIcon(state));
                    iv_home_state.setVisibility(View.VISIBLE);
                }
                // A failed or lost connection clears the session markers: the end-work flag goes
                // false, probe 1's start stamp goes to -1, and the timer count is zeroed and
                // stopped. With end-work false, showBleData skips its alarm checks until startWork
                // sets the flag again.
                SPmeatProbe.setEndWork(false);
                aTvConnectState.setText(getBleStateStr(state));
                aTvConnectState.stopAnim();
                ll_home_count.setVisibility(View.INVISIBLE);
                tvConnectState.setText(getBleStateStr(state));
                SPmeatProbe.setStartStamp(1, -1);
                startTimeCount = 0;
                mCountTimer.stop();
                showIvEnd(false);
                showDeviceState(false);
                showDefault(false);
                break;
            default:
                // Any other state, including Bluetooth off, blanks the status text and hides the
                // status and end icons as well as the battery.
                showDefault(false);
                aTvConnectState.setText("");
                aTvConnectState.stopAnim();
                tvConnectState.setText("");
                iv_home_end.setVisibility(View.INVISIBLE);
                iv_home_state.setVisibility(View.INVISIBLE);
                showDeviceState(false);
                break;
        }
    }

    /**
     * The MTU request of 512 is posted through tvType's handler and runs 500 ms later on the UI
     * thread, not during this call.
     */
    public void setMtu(BleDevice bleDevice) {
        tvType.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleDevice.setMtu(512);
            }
        }, 500);
    }

    /**
     * 局部刷新界面默认显示
     */
    public void showDefault(boolean isShowBattery) {
        // Besides blanking the labels, this writes the unit's default target (100 or 212) into
        // SPmeatProbe for probe 1, so it also replaces any stored session target. isShowBattery
        // only decides whether the battery icon and text stay visible.
        iv_home_food_type.setImageResource(R.drawable.foodtem_home_no_settings_icon);
        tvType.setText(getString(R.string.food_not_set));
        tv_home_degree.setText("");
        tv_home_ambient.setText("--");
        tv_home_ambient_unit.setVisibility(View.INVISIBLE);
        tv_home_ambient_range.setText("--");
        ll_home_count.setVisibility(View.INVISIBLE);
        mFoodDeviceView.setTemp("--");
        mFoodDeviceView.setTempUnit("");
        mFoodDeviceView.setDrawTick(false);
        if (SPmeatProbe.getTempUnit() == 0) {
            mFoodDeviceView.setExtValue(0, 100);
            SPmeatProbe.setTargetTemp(1, 100.0F);
            mTargetTemp = 100;
        } else {
            mFoodDeviceView.setExtValue(32, 212);
            SPmeatProbe.setTargetTemp(1, 212.0F);
            mTargetTemp = 212;
        }
        mFoodDeviceView.setCurValue(0);
        if (isShowBattery) {
            iv_device_battery.setVisibility(View.VISIBLE);
            tv_device_battery.setVisibility(View.VISIBLE);
        } else {
            iv_device_battery.setVisibility(View.INVISIBLE);
            tv_device_battery.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All eight views report to the same listener.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        ll_home_add.setOnClickListener(onClickListener);
        iv_home_back.setOnClickListener(onClickListener);
        iv_home_end.setOnClickListener(onClickListener);
        tvConnectState.setOnClickListener(onClickListener);
        aTvConnectState.setOnClickListener(onClickListener);
        ll_home_food_set.setOnClickListener(onClickListener);
        ctl_home_ambient.setOnClickListener(onClickListener);
        cons_alarm.setOnClickListener(onClickListener);
    }

    private boolean bleOpen = true;

    /**
     * The flag is kept for showBleState, which uses it to decide whether failure icons appear.
     */
    public void bleState(boolean isOpen) {
        bleOpen = isOpen;
        if (isOpen) {
            tvBleState.setVisibility(View.INVISIBLE);
            aTvConnectState.setVisibility(View.VISIBLE);
        } else {
            tvBleState.setVisibility(View.VISIBLE);
            aTvConnectState.setVisibility(View.INVISIBLE);
            iv_home_state.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 连接中的图标开启关闭
     *
     * @param start
     */
    public void startConnectAnim(boolean start) {
        // Stopping acts only while the animator runs. Listeners are dropped before end() so none
        // of them receive its end callback.
        if (start) {
            mObjectAnimator.start();
        } else {
            if (mObjectAnimator.isRunning()) {
                mObjectAnimator.removeAllListeners();
                mObjectAnimator.end();
                mObjectAnimator.cancel();
            }
        }
    }

    private void showDeviceState(boolean show) {
        if (show) {
            iv_device_battery.setVisibility(View.VISIBLE);
            tv_device_battery.setVisibility(View.VISIBLE);
        } else {
            iv_device_battery.setVisibility(View.INVISIBLE);
            tv_device_battery.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 结束按钮显示
     *
     * @param isShow
     */
    private void showIvEnd(boolean isShow) {
        // Toggles only the end icon; startTime and endTime also set that icon directly.
        if (isShow) {
            iv_home_end.setVisibility(View.VISIBLE);
        } else {
            iv_home_end.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty or null versions are ignored; a stored version notifies the "setting" listeners.
     */
    public void saveVersion(String versionStr) {
        if (!TextUtils.isEmpty(versionStr)) {
            SPmeatProbe.setDeviceVersion(versionStr);
            NotifyListenerUtils.getInstance().toNotify("setting");
        }
    }

    private boolean saveUnit = true;
    private int unit = 0;

    /**
     * Any code other than 0 sets saveUnit to false; 0 only reads the change-unit preference.
     */
    public void saveUnit(int unitInt) {
        switch (unitInt) {
            case 0:
                SPmeatProbe.getIsChangeUnit();
                break;
            case 1:
                saveUnit = false;
                break;

            case 2:
                saveUnit = false;
                break;

            default:
                saveUnit = false;
                break;
        }
    }

    /**
     * States 3 and 4 share the connecting icon and 6 and 7 share the failure icon; every other
     * code, including 1 and 2, gets the default icon.
     */
    private Drawable getBleStateIcon(int state) {
        switch (state) {
            case 3:
            case 4://连接中
                return ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_status_icon3);
            case 5:
                return ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_status_icon1);
            case 6://连接失败
            case 7://连接断开
                return ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_status_icon4);
            default:
                return ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_status_icon2);
        }
    }

    /**
     * State 5 yields an empty label, so the status text is blank in that state.
     */
    private String getBleStateStr(int state) {
        String mStr = "";
        switch (state) {
            case 1://没有定位权限
                mStr = getString(R.string.food_no_local_permission);
                break;
            case 2://没有打开定位服务
                mStr = getString(R.string.food_not_open_local_service);
                break;
            case 3:
            case 4://连接中
                mStr = getString(R.string.food_connecting);
                break;
            case 5:
                mStr = "";
                break;
            case 6://连接失败
                mStr = getString(R.string.food_probe_connect_fail);
                break;
            case 7://连接断开
                mStr = getString(R.string.food_probe_disconnect);
                break;
            default://蓝牙没有打开
                mStr = getString(R.string.food_not_open_ble);
                break;
        }
        return mStr;
    }

    /**
     * A battery value of 255 hides both battery views. Other values are clamped to 0..100 before
     * display: 130 shows 100%, while 0 or -3 shows 0%.
     */
    public void showDeviceBattery(int batteryState, int battery) {
        int percent = battery;
        if (battery == 255) {
            iv_device_battery.setVisibility(View.INVISIBLE);
            tv_device_battery.setVisibility(View.INVISIBLE);
            return;
        } else if (battery > 100) {
            percent = 100;
        } else if (battery < 1) {
            percent = 0;
        }
        iv_device_battery.setVisibility(View.VISIBLE);
        tv_device_battery.setVisibility(View.VISIBLE);
        iv_device_battery.setImageDrawable(getBatteryIcon(batteryState, percent));
        tv_device_battery.setText(percent + "%");
    }

    private boolean mCasual = false;
    private boolean mCasualUnit = false;

    private int mCurrentUnit;//当前单位：0=℃,1=°F
    /**
     * Unit of the first reading, captured once while initExt is still true.
     */
    private int mRealUnit = -1;

    /**
     * True until the first showBleData call, which then sets the ambient limits and gauge scale
     * from the reported unit.
     */
    private boolean initExt = true;
    private int indexText = 0;

    boolean reStartTime = false;

    /**
     * Counts startTime calls since the last reset by endTime or a failed or lost connection.
     */
    private int startTimeCount = 0;

    /**
     * 局部刷新
     *
     * @param realUnit     温度单位：0=℃，1=℉
     * @param realTempSign 探针实时温度符号：0为正
     * @param realTemp     探针实时温度
     * @param ambientUnit  环境温度单位：0=℃，1=℉
     * @param ambientSign  环境温度符号：0为正
     * @param ambientTemp  环境实时温度，10000表示无数据
     */
    public void showBleData(int id, int realUnit, int realTempSign, int realTemp, int ambientUnit, int ambientSign, int ambientTemp
            , int batteryState, int batteryPower, int temp2Sign, int temp2Value) {
        // Forwards the raw reading to MainActivity, then draws it here and, while a session runs,
        // checks the target for alarms. mId, the stored unit and the ambient limits are updated
        // from every reading.
        if (getActivity() != null) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.showBleData(id, realUnit, realTempSign, realTemp, ambientUnit, ambientSign, ambientTemp, batteryState, batteryPower, temp2Sign, temp2Value);
        }
        this.mId = id;
        // The reported unit is persisted on every reading, so later showDefault calls and the next
        // initView use the probe's own unit.
        SPmeatProbe.setTempUnit(realUnit);
        if (initExt) {
            initExt = false;
            this.mRealUnit = realUnit;
            if (realUnit == 0) {
                mMinAmbientRange = 0;
                mMaxAmbientRange = 100;
                mFoodDeviceView.setExtValue(0, 100);
            } else {
                mMinAmbientRange = 32;
                mMaxAmbientRange = 212;
                mFoodDeviceView.setExtValue(32, 212);
            }
        }

        if (realUnit == 0) {//℃
            // The stored range is shown only when both limits are above zero; otherwise the label
            // shows "--".
            if ((SPmeatProbe.getAmbientTempMinC() > 0) && (SPmeatProbe.getAmbientTempMaxC() > 0)) {
                tv_home_ambient_range.setText(Math.round(SPmeatProbe.getAmbientTempMinC()) + "~" + Math.round(SPmeatProbe.getAmbientTempMaxC()) + "℃");
            } else {
                tv_home_ambient_range.setText("--");
            }
        } else {//℉
            if ((SPmeatProbe.getAmbientTempMinF() > 0) && (SPmeatProbe.getAmbientTempMaxF() > 0)) {
                tv_home_ambient_range.setText(Math.round(SPmeatProbe.getAmbientTempMinF()) + "~" + Math.round(SPmeatProbe.getAmbientTempMaxF()) + "℉");
            } else {
                tv_home_ambient_range.setText("--");
            }
        }
        // While a session is active, the gauge runs from the unit's base (0 or 32) to the stored
        // target for probe 1's food type, so a 63℃ target gives a 0..63 scale. Otherwise the full
        // default scale is used.
        if (mCookingId > 10000) {
            if (realUnit == 0) {
                showMinAndMax(0, Math.round(SPmeatProbe.getTargetTempC(SPmeatProbe.getFoodType(1))));
            } else {
                showMinAndMax(32, Math.round(SPmeatProbe.getTargetTempF(SPmeatProbe.getFoodType(1))));
            }

        } else {
            if (realUnit == 0) {
                showMinAndMax(0, 100);
            } else {
                showMinAndMax(32, 212);
            }
        }

        mCurrentUnit = realUnit;
        // A nonzero sign negates the magnitude, so sign 1 with value 5 stores -5.
        if (realTempSign == 0) {
            this.mRealTemp = realTemp;
        } else {
            this.mRealTemp = -realTemp;
        }

        mFoodDeviceView.setTemp(String.valueOf(this.mRealTemp));
        mFoodDeviceView.setTempUnit(realUnit == 0 ? "℃" : "℉");
        mFoodDeviceView.setCurValue(this.mRealTemp);

        //环境温度
        if (ambientTemp == ProbeNowBean.NO_AMBIENT) {
            tv_home_ambient.setText("--");
        } else {
            // The sign is applied only for display. The closeness test below compares the raw
            // magnitudes, and any reading within 5 degrees of the probe shows "--".
            this.mAmbientTemp = ambientSign == 0 ? ambientTemp : -ambientTemp;
            String unit = (ambientUnit == 0) ? "℃" : "℉";
            if (Math.abs(realTemp - ambientTemp) <= 5) {
                tv_home_ambient.setText("--");
            } else {
                tv_home_ambient.setText(this.mAmbientTemp + unit);
            }
        }
        // The end-work flag is set by startWork and cleared on a failed or lost connection. Only
        // while it is set are readings checked against the target.
        if (SPmeatProbe.getEndWork()) {
            mFoodDeviceView.setCurValue(realTempSign == 0 ? realTemp : -realTemp);
            if (realUnit == 0) {
                // The pre-alarm threshold is the target times percent. percent starts at 100 and
                // startWork replaces it with any nonzero alarm percent, so with 0.9 and a 70℃
                // target it fires from 63. isDialog makes it fire once per session.
                if ((realTemp >= (SPmeatProbe.getTargetTempC(SPmeatProbe.getFoodType(1)) * percent)) && (!isDialog)) {
                    startAlertVoiceLoop(true);

                    SPmeatProbe.setIsAlarm(true);
                    mFoodDeviceView.setAlert(true);
                    showTipDialog();
                    isDialog = true;
                }
                // The full alarm fires when the raw magnitude reaches the target; isAlarm keeps it
                // to once per session. The pre-alarm and full alarm can both fire on the same
                // reading.
                if ((realTemp >= SPmeatProbe.getTargetTempC(SPmeatProbe.getFoodType(1))) && (!isAlarm)) {
                    startAlertVoiceLoop(false);
                    SPmeatProbe.setTargetComplete(true);
                    // The stop before the restart ends the pre-alarm (sound or vibration), so the
                    // target alarm starts afresh.
                    startAlertVoiceLoop(true);
                    showAlarmRipple();
                    tv_home_alarm_tips.setText(getResources().getString(R.string.food_close_fire));
                    isAlarm = true;
                }

            } else {
                // The Fahrenheit branch repeats the Celsius checks against the stored Fahrenheit
                // target of probe 1's food type.
                if ((realTemp >= (SPmeatProbe.getTargetTempF(SPmeatProbe.getFoodType(1)) * percent)) && (!isDialog)) {
                    startAlertVoiceLoop(true);

                    SPmeatProbe.setIsAlarm(true);
                    mFoodDeviceView.setAlert(true);
                    showTipDialog();
                    isDialog = true;
                }
                if ((realTemp >= SPmeatProbe.getTargetTempF(SPmeatProbe.getFoodType(1)))) {
                    if (!isAlarm) {
                        startAlertVoiceLoop(false);
                        SPmeatProbe.setTargetComplete(true);
                        startAlertVoiceLoop(true);
                        showAlarmRipple();
                        tv_home_alarm_tips.setText(getResources().getString(R.string.food_close_fire));
                        isAlarm = true;
                    }
                }
            }

            // Reaching this line only rewrites the tip text; the tip is visible only while
            // showAlarmRipple has shown the alarm card.
            if (this.mAmbientTemp > mMaxAmbientRange) {
                tv_home_alarm_tips.setText(getResources().getString(R.string.food_ambient_out_range));
            }

        } else {
            // With no session, the gauge needle rests at 0 whatever the reading.
            mFoodDeviceView.setCurValue(0);
        }
    }

    /**
     * isDialog is set once the pre-alarm has shown; showNormalRipple and startWork clear it.
     * isAlarm is cleared only by showNormalRipple.
     */
    private boolean isDialog = false;
    private boolean isAlarm = false;//是否已经到达温度

    /**
     * Confirming silences the alert and the gauge's alert look but leaves isDialog set, so the
     * dialog does not return this session.
     */
    private void showTipDialog() {
        DialogUtil.showCountTipsDialog(getActivity(), getString(R.string.food_prompt), getString(R.string.food_target_almost_finish), getString(R.string.food_confirm), new DialogUtil.DialogListener() {

            @Override
            public void onConfirm() {
                startAlertVoiceLoop(false);
                mFoodDeviceView.setAlert(false);
            }
        });
    }

    private boolean isClear = false;

    /**
     * The session parameters are kept so that showAmbientRange can resend them unchanged with new
     * ambient limits.
     */
    private long mCookingId,//开始时间戳（小于等于0：空闲；大于10000：工作中）
            mStartTime,//倒计时开始时间
            mEndTime;//倒计时结束时间
    private int mFoodType;//食物类型编号
    private int mFoodRawness;//食物熟度编号
    private int mTargetTempC;//食物目标温度-摄式度
    private int mTargetTempF;//食物目标温度-华氏度
    private int mAmbientMin_C;//食物最小安全温度-摄式度
    private int mAmbientMin_F;//食物最小安全温度-华式度
    private int mAmbientMax_C;//食物最大安全温度-摄式度
    private int mAmbientMax_F;//食物最大安全温度-华式度
    private double mAlarmPercent;//食物报警百分比
    /**
     * These two add up to the timer's start value in startTime, and endTime zeroes both.
     */
    long timeCount = 0;
    long countTime = 0;

    /**
     * Receives the probe's session settings, forwards them to MainActivity, keeps them in fields
     * and writes the ambient limits to SPmeatProbe in both units. Only a cooking id above 10000
     * starts a session; a smaller id updates the stored limits and range label and nothing else.
     */
    public void startWork(long mCookingId,//开始时间戳（小于等于0：空闲；大于10000：工作中）
                          int mFoodType,//食物类型编号
                          int mFoodRawness,//食物熟度编号
                          int mTargetTempC,//食物目标温度-摄式度
                          int mTargetTempF,//食物目标温度-华氏度
                          int mAmbientMin_C,//食物最小安全温度-摄式度
                          int mAmbientMin_F,//食物最小安全温度-华式度
                          int mAmbientMax_C,//食物最大安全温度-摄式度
                          int mAmbientMax_F,//食物最大安全温度-华式度
                          double mAlarmPercent,//食物报警百分比
                          long mStartTime,//倒计时开始时间
                          long mEndTime,//倒计时结束时间
                          int pageID) {
        if (getActivity() != null) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.getDeviceInfo(mCookingId, mFoodType, mFoodRawness, mTargetTempC, mTargetTempF, mAmbientMin_C, mAmbientMin_F, mAmbientMax_C, mAmbientMax_F, mAlarmPercent, mStartTime, mEndTime, pageID);
        }
        this.mAlarmPercent = mAlarmPercent;
        this.mCookingId = mCookingId;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mFoodType = mFoodType;
        this.mFoodRawness = mFoodRawness;
        this.mTargetTempC = mTargetTempC;
        this.mTargetTempF = mTargetTempF;
        this.mAmbientMin_C = mAmbientMin_C;
        this.mAmbientMin_F = mAmbientMin_F;
        this.mAmbientMax_C = mAmbientMax_C;
        this.mAmbientMax_F = mAmbientMax_F;
        SPmeatProbe.setAmbientTempMinC(mAmbientMin_C);
        SPmeatProbe.setAmbientTempMinF(mAmbientMin_F);
        SPmeatProbe.setAmbientTempMaxC(mAmbientMax_C);
        SPmeatProbe.setAmbientTempMaxF(mAmbientMax_F);
        // The range label changes only for a Celsius maximum above 0 or a Fahrenheit maximum above
        // 32; otherwise the previous label stays.
        if (mCurrentUnit == 0) {
            if (mAmbientMax_C > 0) {
                tv_home_ambient_range.setText(mAmbientMin_C + "~" + mAmbientMax_C + "℃");
            }
        } else {
            if (mAmbientMax_F > 32) {
                tv_home_ambient_range.setText(mAmbientMin_F + "~" + mAmbientMax_F + "℉");
            }
        }

        if (mCookingId > 10000) {
            SPmeatProbe.setEndWork(true);
            showIvEnd(true);
            ll_home_count.setVisibility(View.VISIBLE);
            // The food type and doneness are stored under probe 1, while the target temperatures
            // are stored under the food type. showBleData later reads them back through
            // getFoodType(1).
            SPmeatProbe.setStartStamp(1, mCookingId);
            SPmeatProbe.setFoodType(1, mFoodType);
            SPmeatProbe.setDegree(1, mFoodRawness);
            SPmeatProbe.setTargetTempC(mFoodType, mTargetTempC);
            SPmeatProbe.setTargetTempF(mFoodType, mTargetTempF);
            SPmeatProbe.setAlarmPercent(mAlarmPercent);
            if (mCurrentUnit == 0) {
                mTargetTemp = mTargetTempC;
            } else {
                mTargetTemp = mTargetTempF;
            }
            mFoodDeviceView.setDrawTick(true);
            // mCookingId is read as a millisecond timestamp: a session stamped 90,500 ms before
            // now gives 90 seconds after integer division.
            countTime = (System.currentTimeMillis() - mCookingId) / 1000;

            iv_home_food_type.setImageDrawable(getFoodTypeIcon(mFoodType));
            tv_home_degree.setText(FoodUtil.getFoodDefaultDegreeStr(getActivity(), mFoodType, mFoodRawness));
            tvType.setText(FoodUtil.getFoodTypeStr(getActivity(), mFoodType));
            if (mCurrentUnit == 0) {
                mFoodDeviceView.setMaxValue(mTargetTempC);
                SPmeatProbe.setTargetTemp(1, mTargetTempC);

            } else {
                mFoodDeviceView.setMaxValue(mTargetTempF);
                SPmeatProbe.setTargetTemp(1, mTargetTempF);
            }
            // An alarm percent of 0 keeps the previous percent value.
            if (mAlarmPercent != 0) {
                percent = mAlarmPercent;
            }
            countTime = (System.currentTimeMillis() - mCookingId) / 1000;
            startTime();
            // Only the pre-alarm is re-armed for the new session; isAlarm keeps whatever value it
            // had.
            isDialog = false;


        }
    }

    /**
     * The running timer is stopped and restarted from timeCount plus countTime seconds, so each
     * call restarts it from the session's elapsed time.
     */
    public void startTime() {
        startTimeCount++;
        ll_home_count.setVisibility(View.VISIBLE);

        reStartTime = true;
        if (mCountTimer != null) {
            mCountTimer.stop();
        }
        mCountTimer.start((int) (timeCount + countTime));
        isClear = false;
        iv_home_end.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the timer fields and mCookingId to 0, so later readings use the default gauge scale.
     * The alarm tip switches to the timer-ended text, and showDefault(true) keeps the battery
     * visible.
     */
    public void endTime() {
        startTimeCount = 0;
        mCountTimer.stop();
        countTime = 0;
        timeCount = 0;
        isClear = true;
        mCookingId = 0;
        iv_home_end.setVisibility(View.INVISIBLE);
        tv_home_alarm_tips.setText(getResources().getString(R.string.food_count_time_end));
        SPmeatProbe.setAlarmTempBoolean(false);
        tv_home_count.setText(TimeStrUtils.FormatMiss(0));
        showDefault(true);


    }

    /**
     * Upper ambient limit used by showBleData's out-of-range tip; the range dialog and the first
     * reading set it.
     */
    private int mMaxAmbientRange = 100;//设定环境温度范围最大值
    private int mMinAmbientRange = 0;//设定位环境温度范围最小值

    /**
     * Opens the range dialog with the stored limits rounded. The chosen unit decides which pair is
     * taken as entered and which is converted through FoodUtil, and it also sets mCurrentUnit.
     */
    public void showAmbientRange(boolean isUnitC) {
        DialogUtil.showAmbientDialog(getActivity(), isUnitC, Math.round(SPmeatProbe.getAmbientTempMinC()), Math.round(SPmeatProbe.getAmbientTempMinF()), Math.round(SPmeatProbe.getAmbientTempMaxC()), Math.round(SPmeatProbe.getAmbientTempMaxF()), new DialogUtil.DialogListener() {
            @Override
            public void onRangeInt(int minRange, int maxRange) {
                // The two escapes are the ℃ and ℉ signs used elsewhere on this screen.
                tv_home_ambient_range.setText(minRange + "~" + maxRange + (isUnitC ? "\u2103" : "\u2109"));
                mMinAmbientRange = minRange;
                mMaxAmbientRange = maxRange;
                if (isUnitC) {
                    mCurrentUnit = 0;
                    SPmeatProbe.setAmbientTempMinC(minRange);
                    SPmeatProbe.setAmbientTempMaxC(maxRange);
                    SPmeatProbe.setAmbientTempMinF(Math.round(FoodUtil.getFByC(minRange)));
                    SPmeatProbe.setAmbientTempMaxF(Math.round(FoodUtil.getFByC(maxRange)));
                } else {
                    mCurrentUnit = 1;
                    SPmeatProbe.setAmbientTempMinF(minRange);
                    SPmeatProbe.setAmbientTempMaxF(maxRange);
                    SPmeatProbe.setAmbientTempMinC(Math.round(FoodUtil.getCByF(minRange)));
                    SPmeatProbe.setAmbientTempMaxC(Math.round(FoodUtil.getCByF(maxRange)));
                }

                // The whole device-info record is sent back with the current session fields, so on
                // the probe's side only the ambient limits change.
                if (MeatProbeBleData.getInstance() != null) {
                    MeatProbeBleData.getInstance().appSetDeviceInfo(mCookingId, mFoodType, mFoodRawness, mTargetTempC, mTargetTempF, Math.round(SPmeatProbe.getAmbientTempMinC()), Math.round(SPmeatProbe.getAmbientTempMinF()), Math.round(SPmeatProbe.getAmbientTempMaxC()), Math.round(SPmeatProbe.getAmbientTempMaxF()), mAlarmPercent, mStartTime, mEndTime, mCurrentUnit, "");
                }
            }

        });
    }

    /**
     * mDevice must be set, which needs a non-null device list at initData.
     */
    public void addProbeActivity() {
        if (getActivity() != null) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.startProbeActivity(mDevice.getDeviceId());
        }

    }

    /**
     * The cancel callback ends the session by clearing start data, saving, resetting the alarm and
     * timer and telling the probe to stop. The confirm callback leaves the session running.
     */
    public void showEndTips(boolean isCanCancel) {
        DialogUtil.showHomeEndDialog(getActivity(), getString(R.string.food_prompt), getString(R.string.food_not_finish_tip), getString(R.string.food_continue), getString(R.string.food_end), isCanCancel, new DialogUtil.DialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                SPmeatProbe.setStartData(-1);
                mHomePresenter.saveData();
                showNormalRipple();
                endTime();//结束计时
                if (MeatProbeBleData.getInstance() != null) {
                    MeatProbeBleData.getInstance().endWork();
                }
            }
        });
    }

    /**
     * Result 0 records in isStartTime whether a session is active; 1 and 2 show a failure toast,
     * and any other code is ignored.
     */
    public void showSetDeviceInfo(int setDeviceInfoResult) {
        mSetState = setDeviceInfoResult;
        switch (mSetState) {
            case 0:
                if (SPmeatProbe.getEndWork()) {
                    isStartTime = true;
                } else {
                    isStartTime = false;
                }
                break;
            case 1:
                MyToast.makeText(getActivity(), getString(R.string.food_set_food_type_failed), Toast.LENGTH_SHORT);
                break;
            case 2:
                MyToast.makeText(getActivity(), getString(R.string.food_unsupport_food_type), Toast.LENGTH_SHORT);//肉类编号不存在
                break;
        }
    }

    private boolean isStartTime = true;


    /**
     * The default label comes first, but Java still matches cases 0 to 8 exactly, so default
     * covers only unlisted types.
     */
    private Drawable getFoodTypeIcon(int type) {

        // 0:牛肉 1:小牛肉 2:羊肉 3:猪肉 4:鸡肉 5:火鸡 6:鱼 7:汉堡肉 8:其他 其余:未设置参数
        Drawable mDrawable = null;
        switch (type) {
            default:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_no_settings_icon2);
                break;
            case 0:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_beef_icon1);
                break;
            case 1:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_veal_icon1);
                break;
            case 2:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_lamb_icon1);
                break;
            case 3:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_pork_icon1);
                break;
            case 4:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_chicken_icon1);
                break;
            case 5:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_turkey_icon1);
                break;
            case 6:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_fish_icon1);
                break;
            case 7:
                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_hamburger_icon1);
                break;
            case 8:

                mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.foodtem_home_other_icon1);
                break;
        }
        return mDrawable;
    }

    /**
     * Delegates to BatteryUtils with the charge state and the clamped percent.
     */
    private Drawable getBatteryIcon(int isCharge, int percent) {

        return BatteryUtils.getBatteryIcon(getActivity(), isCharge, percent);
    }

    /**
     * This creates a player for a single play. On completion it seeks back to the start 900 ms
     * later, so the sound is not repeated, and releases the player.
     */
    private void playMusic(String fileName) {
        // Returns without sound when detached. Any failure to open, prepare or start is caught and
        // ignored, so the alert is then silent.
        try {
            if (getActivity() == null) {
                return;
            }
            AssetFileDescriptor afd = getActivity().getAssets().openFd(fileName);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tvType.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mp.seekTo(0);
                            mp.release();
                        }
                    }, 900);
                }
            });
        } catch (Exception e) {//Catch exception

        }
    }

    private AssetFileDescriptor mAssetFileDescriptor;
    private static MediaPlayer mMediaPlayer = new MediaPlayer();
    private double percent = 100;

    // play music--------------------

    private void playMusicLoop(boolean isLoop) {
        // Starts or stops the looping alarm sound on the shared static player. Failures are caught
        // and logged rather than thrown.
        try {
            if (getActivity() == null) {
                return;
            }
            if (isLoop) {

                mAssetFileDescriptor = getActivity().getAssets().openFd("food_alert.mp3");
                // mMediaPlayer is static, so one player is shared by every instance of this
                // fragment. setDataSource is valid only on an idle player, which reset makes of
                // it whatever state a previous start or stop left.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(), mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
                mAssetFileDescriptor.close();
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // Looping is done by restarting the player 800 ms after each completion, which
                // leaves a gap between plays instead of using the player's own looping.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {


                        // The restart is skipped when the fragment's view field is null, which
                        // ends the loop after the current play.
                        if (tvType == null) {
                            return;
                        }

                        tvType.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mp.start();
                            }
                        }, 800);
                    }
                });
            } else {
                // reset follows stop so the next start begins from a fresh data source.
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }

        } catch (Exception e) {//Catch exception
            L.e("HomeFragment", "alarm sound: " + e);
        }
    }

    // vibrate----------------------

    public void vibrate(long millisecond) {
        // One pulse of the given length; nothing happens while detached.
        if (getActivity() != null) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(millisecond);
        }
    }

    private void vibrateLoop(boolean isLoop) {
        if (getActivity() != null) {

            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is a 0 ms delay, 1000 ms on and 1000 ms off. Repeat index 0 replays it
            // from the start until cancel.
            long[] pattern = {0, 1000, 1000};
            if (isLoop) {
                vibrator.vibrate(pattern, 0, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());
            } else {
                vibrator.cancel();
            }
        }
    }

    /**
     * One-shot alert by preference: 0 plays the sound, 1 vibrates 200 ms and 2 does both. Any
     * other value does nothing.
     */
    public void startAlertVoice() {
        switch (SPmeatProbe.getAlertType()) {
            case 0:
                playMusic("food_alert.mp3");
                break;
            case 1:
                vibrate(200);
                break;
            case 2:
                playMusic("food_alert.mp3");
                vibrate(200);
                break;
        }
    }

    /**
     * Looping form of the same choice. The same preference selects what to stop, so a change of
     * alert type between start and stop leaves the other output running.
     */
    private void startAlertVoiceLoop(boolean isLoop) {
        switch (SPmeatProbe.getAlertType()) {
            case 0:
                playMusicLoop(isLoop);
                break;
            case 1:
                vibrateLoop(isLoop);
                break;
            case 2:
                playMusicLoop(isLoop);
                vibrateLoop(isLoop);
                break;
        }
    }

    private CountTimer mCountTimer;

    /**
     * Each tick from the CountTimer rewrites the elapsed-time label from the second it reports.
     */
    @Override
    public void second(int second) {
        tv_home_count.setText(TimeStrUtils.FormatMiss(second));
    }

    /**
     * No action when the timer expires.
     */
    @Override
    public void expire() {

    }

    /**
     * No action when the timer stops.
     */
    @Override
    public void stop(int second) {

    }

    /**
     * Clears only the gauge's alert look; sound, vibration and the ripple keep running.
     */
    public void stopAlarm() {
        mFoodDeviceView.setAlert(false);
    }


    /**
     * Unit changes are passed straight to MainActivity when attached.
     */
    public void onUnit(int unit) {
        if (getActivity() != null) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.onUnit(unit);
        }
    }

    /**
     * A failed info request changes nothing on this screen.
     */
    public void getInfoFailed() {

    }
}
