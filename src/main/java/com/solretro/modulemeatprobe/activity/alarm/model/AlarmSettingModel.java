/*
 * Backs the alarm-settings screen for one meat probe, identified by the MAC address taken from its
 * ProbeBean. The constructor formats the probe's target and alarm temperatures, food type and
 * doneness, ambient range and timer countdown, and pushes them to a UIListener. Each show* method
 * opens a dialog and writes the user's choice into that same ProbeBean. It then sends the bean to
 * the device through sendProbeBean, refreshes the matching UI section and asks for the
 * configuration back with getProbeBean. onBleNowData keeps the latest signed meat temperature,
 * which showTargetTemp uses to reject targets. A CountTimer drives second() to count the timer
 * text down, and onDestroy stops it and drops the listener.
 */
package com.solretro.modulemeatprobe.activity.alarm.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.config.FoodConfig;
import com.solretro.modulemeatprobe.utils.CountTimer;
import com.solretro.modulemeatprobe.utils.DialogUtil;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.utils.TimeStrUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

/**
 * Implements CountTimer.CountTimerInter so that the CountTimer created in the constructor can call
 * second() on each tick.
 */
public class AlarmSettingModel implements CountTimer.CountTimerInter {

    /**
     * Copied from the probe bean at construction. It is the key for the BLE connection lookup, the
     * device database lookup and the bound-probe lookup in SPmeatProbe.
     */
    private String mMac;
    private Context mContext;
    private HomeMeatProbeBean mHomeMeatProbeBean;
    private CountTimer mCountTimer;
    private UIListener mUIListener;
    /**
     * Seconds left on the device timer when initTimer last ran, or -1 when no timer window covers
     * the current time. second() subtracts elapsed ticks from this value.
     */
    private int mSecondAll;
    /**
     * Stays -1 until the first live reading arrives, and showTargetTemp treats -1 as "no reading
     * yet".
     */
    private int realTemp = -1;

    public AlarmSettingModel(Context context, HomeMeatProbeBean homeMeatProbeBean, UIListener listener) {
        this.mContext = context;
        this.mHomeMeatProbeBean = homeMeatProbeBean;
        this.mMac = homeMeatProbeBean.getProbeBean().getMac();
        mCountTimer = new CountTimer(this);
        // The listener is assigned before the three init calls because each of them returns early
        // when no listener is set.
        mUIListener = listener;
        initMeatInfo(homeMeatProbeBean);
        initAmbientTemp(homeMeatProbeBean);
        initTimer(homeMeatProbeBean);
    }

    /**
     * 获取最新的肉温
     */
    public void onBleNowData(String mac, ProbeNowBean probeNowBean) {
        // The device sends a magnitude plus a sign flag: 0 keeps the value positive and any other
        // flag negates it, so a temperature of 12 with flag 1 is stored as -12.
        if (probeNowBean.getRealTimePositive() == 0) {
            realTemp = probeNowBean.getRealTimeTemp();
        } else {
            realTemp = -probeNowBean.getRealTimeTemp();
        }
    }

    /**
     * 目标温度+警报温度+熟度提示信息
     */
    private void initMeatInfo(HomeMeatProbeBean homeMeatProbeBean) {
        // Unit 0 selects the Celsius fields and any other value selects the Fahrenheit fields,
        // both here and throughout this class.
        if (mUIListener == null) return;
        ProbeBean probeBean = homeMeatProbeBean.getProbeBean();
        int unit = SPmeatProbe.getTempUnit();
        int temp = 0;
        if (unit == 0) {
            temp = probeBean.getTargetTemperature_C();
        } else {
            temp = probeBean.getTargetTemperature_F();
        }
        double percent = probeBean.getAlarmTemperaturePercent();
        // The alarm temperature is truncated, not rounded: a target of 63 with percent 0.95 gives
        // 59.85, which shows as 59.
        temp = Double.valueOf(temp * percent).intValue();
        String editAlarmTemp = temp + FoodUtil.getTempUnitStr(mContext, unit);
        // temp now holds the alarm value, so the target is read again before it is formatted.
        temp = 0;
        if (unit == 0) {
            temp = probeBean.getTargetTemperature_C();
        } else {
            temp = probeBean.getTargetTemperature_F();
        }
        String targetTemp = temp + FoodUtil.getTempUnitStr(mContext, unit);
        mUIListener.onRefreshMeatInfo(targetTemp, editAlarmTemp
                , FoodUtil.getFoodTypeStr(mContext, probeBean.getFoodType())
                , FoodUtil.getFoodDegreeStr(mContext, probeBean.getFoodType(), probeBean.getFoodRawness()));
    }

    /**
     * 环境温度
     */
    public void initAmbientTemp(HomeMeatProbeBean homeMeatProbeBean) {
        if (mUIListener == null) return;
        ProbeBean probeBean = homeMeatProbeBean.getProbeBean();
        int unit = SPmeatProbe.getTempUnit();
        int minTemp = 0;
        int maxTemp = 0;
        if (unit == 0) {
            minTemp = probeBean.getAmbientMinTemperature_C();
            maxTemp = probeBean.getAmbientMaxTemperature_C();

        } else {
            minTemp = probeBean.getAmbientMinTemperature_F();
            maxTemp = probeBean.getAmbientMaxTemperature_F();
        }
        // A negative minimum or a maximum of zero or less shows "--". This is the state
        // onRestRange leaves behind, because it stores zeros in all four fields.
        if (minTemp < 0 || maxTemp <= 0) {
            mUIListener.onRefreshAmbientTemp("--");
        } else {
            String minTempStr = minTemp + FoodUtil.getTempUnitStr(mContext, unit);
            String maxTempStr = maxTemp + FoodUtil.getTempUnitStr(mContext, unit);
            mUIListener.onRefreshAmbientTemp(minTempStr + "~" + maxTempStr);
        }
    }

    /**
     * 定时器信息
     */
    private void initTimer(HomeMeatProbeBean homeMeatProbeBean) {
        if (mUIListener == null) return;
        ProbeBean probeBean = homeMeatProbeBean.getProbeBean();
        long startTime = probeBean.getTimerStart();
        long endTime = probeBean.getTimerEnd();
        long now = System.currentTimeMillis();
        // A timer counts only while now lies in [start, end). The remaining time is truncated to
        // whole seconds, so 90,500 ms left becomes 90.
        if (now >= startTime && now < endTime) {
            mSecondAll = (int) ((endTime - now) / 1000);
        } else {
            mSecondAll = -1;
        }
        if (mSecondAll >= 0) {
            // initTimer runs again after showTime sets a new window, so the timer is stopped
            // before it restarts against the new mSecondAll.
            if (mCountTimer != null) {
                mCountTimer.stop();
                mCountTimer.start(1);
            }
            mUIListener.onRefreshTime(TimeStrUtils.FormatMiss(mSecondAll));
        } else {
            mUIListener.onRefreshTime("--");
        }
    }

    /**
     * 设置警报温度
     */
    public void showAlarmTemp(Activity activity) {
        ProbeBean probeBean = mHomeMeatProbeBean.getProbeBean();
        int unit = SPmeatProbe.getTempUnit();
        int targetTemp = 0;
        if (unit == 0) {
            targetTemp = probeBean.getTargetTemperature_C();
        } else {
            targetTemp = probeBean.getTargetTemperature_F();
        }
        double percent = probeBean.getAlarmTemperaturePercent();
        // This is the same truncated alarm value that initMeatInfo displays, and the dialog uses
        // it as its starting value.
        int alarmTemp = Double.valueOf(targetTemp * percent).intValue();

        int finalTargetTemp = targetTemp;
        DialogUtil.showRemindTempDialog(activity, targetTemp, alarmTemp, unit == 0, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int t) {
                // The entered alarm temperature becomes a fraction of the displayed target,
                // clamped to [0.8, 1]. With a target of 60, an entry of 45 gives 0.75, which is
                // raised to 0.8. An entry of 66 gives 1.1, which is lowered to 1.
                double percent = 1.0 * t / finalTargetTemp;
                if (percent < 0.8) {
                    percent = 0.8;
                } else if (percent > 1) {
                    percent = 1;
                }
                // The alarm temperatures in C and F follow the percent.
                probeBean.setAlarmTemperaturePercent(percent);
                // Both units are rebuilt from their own targets with the same percent and rounded.
                // A Celsius target of 60 with percent 0.8 stores an alarm of 48.
                probeBean.setAlarmTemperature_C(Math.round((float) (probeBean.getTargetTemperature_C() * percent)));
                probeBean.setAlarmTemperature_F(Math.round((float) (probeBean.getTargetTemperature_F() * percent)));
                // The bean is sent first, the UI is then redrawn from the updated bean, and
                // finally a read-back is requested from the device.
                sendProbeBean(probeBean);
                initMeatInfo(mHomeMeatProbeBean);
                getProbeBean();
            }
        });
    }

    /**
     * 设置目标温度
     */
    public void showTargetTemp(Activity activity) {
        ProbeBean probeBean = mHomeMeatProbeBean.getProbeBean();
        int unit = SPmeatProbe.getTempUnit();
        int foodType = probeBean.getFoodType();
        int targetTemp = 0;
        if (unit == 0) {
            targetTemp = probeBean.getTargetTemperature_C();
        } else {
            targetTemp = probeBean.getTargetTemperature_F();
        }
        double percent = probeBean.getAlarmTemperaturePercent();
        int alarmTemp = Double.valueOf(targetTemp * percent).intValue();


        DialogUtil.showTargetTempDialog(activity, targetTemp, unit == 0, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int t) {
                //保存
                int targetTempC = 0;
                int targetTempF = 0;
                if (unit == 0) {
                    // The entry is in Celsius: it is stored as the Celsius target, and the
                    // Fahrenheit target is converted and rounded.
                    float targetTempF_tmp = FoodUtil.getFByC(t);
                    targetTempF = Math.round(targetTempF_tmp);
                    targetTempC = t;
                    double percent = 1.0;
                    if (t != 0) {
                        // A new target resets the alarm to 95% of itself, rounded, then turned
                        // back into a percent. For t = 63, 63 × 0.95 = 59.85, which rounds to 60,
                        // and 60 / 63 gives about 0.952. A target of 0 keeps 1.0 and avoids
                        // dividing by zero.
                        percent = (double) Math.round(t * 0.95f) / t;
                    }
                    if (percent < 0.8) {
                        percent = 0.8;
                    } else if (percent > 1) {
                        percent = 1;
                    }
                    // For t = 63, 63 × 0.952 rounds back to 60, so the Celsius alarm matches the
                    // rounded 95% value.
                    int alarmTempC = Math.round((float) (targetTempC * percent));
                    int alarmTempF = Math.round((float) (targetTempF * percent));

                    // The target is accepted only once a live reading exists and the new target is
                    // above that reading, with t compared to realTemp as stored. Otherwise nothing
                    // is changed or sent, and the listener is told the target is illegal.
                    if (t > realTemp && realTemp != -1) {
                        // Changing the target also rewrites the doneness, using the value
                        // FoodUtil.getRealDegree returns for the current food type.
                        int degree = FoodUtil.getRealDegree(foodType, 4);
                        probeBean.setTargetTemperature_C(targetTempC);
                        probeBean.setTargetTemperature_F(targetTempF);
                        probeBean.setAlarmTemperaturePercent(percent);
                        probeBean.setAlarmTemperature_C(alarmTempC);
                        probeBean.setAlarmTemperature_F(alarmTempF);
                        probeBean.setFoodRawness(degree);
                        sendProbeBean(probeBean);
                        initMeatInfo(mHomeMeatProbeBean);
                        getProbeBean();
                    } else {
                        if (mUIListener != null) {
                            mUIListener.onTargetTempIllegal();
                        }
                    }
                } else {
                    // The Fahrenheit branch mirrors the Celsius one with the roles swapped: the
                    // entry becomes the Fahrenheit target and the Celsius target is converted and
                    // rounded.
                    targetTempC = Math.round(FoodUtil.getCByF(t));
                    targetTempF = t;
                    double percent = 1.0;
                    if (t != 0) {
                        percent = (double) Math.round(t * 0.95f) / t;
                    }
                    if (percent < 0.8) {
                        percent = 0.8;
                    } else if (percent > 1) {
                        percent = 1;
                    }
                    int alarmTempC = Math.round((float) (targetTempC * percent));
                    int alarmTempF = Math.round((float) (targetTempF * percent));
                    if (t > realTemp && realTemp != -1) {
                        int degree = FoodUtil.getRealDegree(foodType, 4);
                        probeBean.setTargetTemperature_C(targetTempC);
                        probeBean.setTargetTemperature_F(targetTempF);
                        probeBean.setAlarmTemperaturePercent(percent);
                        probeBean.setAlarmTemperature_C(alarmTempC);
                        probeBean.setAlarmTemperature_F(alarmTempF);
                        probeBean.setFoodRawness(degree);
                        sendProbeBean(probeBean);
                        initMeatInfo(mHomeMeatProbeBean);
                        getProbeBean();
                    } else {
                        if (mUIListener != null) {
                            mUIListener.onTargetTempIllegal();
                        }
                    }
                }

            }
        });

    }


    /**
     * 发送设备配置
     *
     * @param probeBean
     */
    private void sendProbeBean(ProbeBean probeBean) {
        // When there is no BLE connection object for this MAC, the change stays only in the
        // in-memory bean and is not sent.
        if (MeatProbeBleManage.getInstance().getMeatProbeBleData(mMac) == null) {
            return;
        }

        Device device = DBHelper.getInstance().findDevice(mMac);
        // A device missing from the database, or of any type other than DEVICE_CID_ONE, gets the
        // whole device info. A DEVICE_CID_ONE device is written per probe, addressed by the probe
        // bound to this MAC.
        if (device == null || device.getType() != MeatProbeBleData.DEVICE_CID_ONE) {
            MeatProbeBleManage.getInstance()
                    .getMeatProbeBleData(mMac)
                    .appSetDeviceInfo(probeBean);
        } else {
            MeatProbeBleManage.getInstance()
                    .getMeatProbeBleData(mMac)
                    .appSetProbeInfo(SPmeatProbe.getBoundProbe(mMac), probeBean);
        }
    }

    /**
     * 读取设备配置
     */
    private void getProbeBean() {
        // The read request makes the same device-type choice as sendProbeBean, so it queries the
        // same target that was just written.
        if (MeatProbeBleManage.getInstance().getMeatProbeBleData(mMac) == null) {
            return;
        }
        Device device = DBHelper.getInstance().findDevice(mMac);
        if (device == null || device.getType() != MeatProbeBleData.DEVICE_CID_ONE) {
            MeatProbeBleManage
                    .getInstance()
                    .getMeatProbeBleData(mMac)
                    .appGetDeviceInfo();
        } else {
            MeatProbeBleManage
                    .getInstance()
                    .getMeatProbeBleData(mMac)
                    .appGetProbeInfo(SPmeatProbe.getBoundProbe(mMac));
        }
    }

    /**
     * 显示环境温度弹窗
     */
    public void showAmbientTemp(Activity activity) {
        boolean isUnitC = SPmeatProbe.getTempUnit() == 0;
        ProbeBean probeBean = mHomeMeatProbeBean.getProbeBean();
        // The stored range is passed in both units so the dialog can show whichever unit is
        // active.
        DialogUtil.showAmbientDialog(activity, isUnitC, Math.round(probeBean.getAmbientMinTemperature_C()),
                Math.round(probeBean.getAmbientMinTemperature_F())
                , Math.round(probeBean.getAmbientMaxTemperature_C()), Math.round(probeBean.getAmbientMaxTemperature_F()), new DialogUtil.DialogListener() {
                    @Override
                    public void onRangeInt(int minTemp, int maxTemp) {
                        // The range entered in the active unit is stored as given. The other unit
                        // is converted and rounded, so both stay in step.
                        if (isUnitC) {
                            probeBean.setAmbientMinTemperature_C(minTemp);
                            probeBean.setAmbientMaxTemperature_C(maxTemp);
                            probeBean.setAmbientMinTemperature_F(Math.round(FoodUtil.getFByC(minTemp)));
                            probeBean.setAmbientMaxTemperature_F(Math.round(FoodUtil.getFByC(maxTemp)));
                        } else {
                            probeBean.setAmbientMinTemperature_F(minTemp);
                            probeBean.setAmbientMaxTemperature_F(maxTemp);
                            probeBean.setAmbientMinTemperature_C(Math.round(FoodUtil.getCByF(minTemp)));
                            probeBean.setAmbientMaxTemperature_C(Math.round(FoodUtil.getCByF(maxTemp)));
                        }
                        sendProbeBean(probeBean);
                        // For DEVICE_CID_ONE devices, a range change also cancels the alarm on the
                        // bound probe.
                        if (MeatProbeBleManage.getInstance().getMeatProbeBleData(mMac) != null) {
                            Device device = DBHelper.getInstance().findDevice(mMac);
                            if (device != null && device.getType() == MeatProbeBleData.DEVICE_CID_ONE) {
                                MeatProbeBleManage
                                        .getInstance()
                                        .getMeatProbeBleData(mMac)
                                        .cancelAlarm(SPmeatProbe.getBoundProbe(mMac));
                            }
                        }
                        // A local broadcast carrying the probe's MAC under "mac" notifies in-app
                        // receivers of the DELETE_HANDLER_MESSAGE action.
                        Intent intent = new Intent(FoodConfig.DELETE_HANDLER_MESSAGE);
                        intent.putExtra("mac", probeBean.getMac());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        initAmbientTemp(mHomeMeatProbeBean);
                        getProbeBean();
                    }

                    @Override
                    public void onRestRange() {
                        // Zeros in all four fields mean "no ambient range", which initAmbientTemp
                        // renders as "--" because the maximum is not above 0.
                        probeBean.setAmbientMinTemperature_C(0);
                        probeBean.setAmbientMaxTemperature_C(0);
                        probeBean.setAmbientMinTemperature_F(0);
                        probeBean.setAmbientMaxTemperature_F(0);

                        sendProbeBean(probeBean);
                        if (MeatProbeBleManage.getInstance().getMeatProbeBleData(mMac) != null) {
                            Device device = DBHelper.getInstance().findDevice(mMac);
                            if (device != null && device.getType() == MeatProbeBleData.DEVICE_CID_ONE) {
                                MeatProbeBleManage
                                        .getInstance()
                                        .getMeatProbeBleData(mMac)
                                        .cancelAlarm(SPmeatProbe.getBoundProbe(mMac));
                            }
                        }
                        Intent intent = new Intent(FoodConfig.DELETE_HANDLER_MESSAGE);
                        intent.putExtra("mac", probeBean.getMac());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        initAmbientTemp(mHomeMeatProbeBean);
                        getProbeBean();
                    }
                }
        );
    }

    /**
     * 设置时间弹窗
     */
    public void showTime(Activity activity) {
        DialogUtil.showTimeAlertDialog(activity, new DialogUtil.DialogListener() {
            @Override
            public void onTime(int hour, int minute, int second) {
                ProbeBean probeBean = mHomeMeatProbeBean.getProbeBean();
                // The timer window starts now and ends after the chosen duration. 1 h 30 min 0 s
                // is 5,400 s, so the end is now plus 5,400,000 ms, and the 1000L keeps that
                // product in long arithmetic.
                long nowTime = System.currentTimeMillis();
                probeBean.setTimerStart(nowTime);
                long endTime = nowTime + (hour * 3600 + minute * 60 + second) * 1000L;
                probeBean.setTimerEnd(endTime);
                sendProbeBean(probeBean);
                // initTimer recomputes mSecondAll from the new window and restarts the countdown
                // before the device is asked to report back.
                initTimer(mHomeMeatProbeBean);
                getProbeBean();
            }
        });
    }

    @Override
    public void second(int second) {
        // Remaining time is the seconds left at the last initTimer call minus the tick value. With
        // mSecondAll 90 and second 30, "60 s" is formatted. At zero or below, the countdown stops
        // and shows "--".
        int sec = mSecondAll - second;
        if (sec <= 0) {
            mCountTimer.stop();
            if (mUIListener != null) {
                mUIListener.onRefreshTime("--");
            }
        } else {
            String str = TimeStrUtils.FormatMiss(sec);
            if (mUIListener != null) {
                mUIListener.onRefreshTime(str);
            }
        }
    }

    /**
     * After this call, dialog callbacks that are still open still send to the device, but their UI
     * refreshes return early because the listener is null.
     */
    public void onDestroy() {
        if (mCountTimer != null) {
            mCountTimer.stop();
            mCountTimer = null;
        }
        mUIListener = null;
    }

    /**
     * Receives text that is already formatted in the active unit. "--" stands for no ambient range
     * or no running timer.
     */
    public interface UIListener {
        /**
         * 肉温信息UI刷新
         *
         * @param targetTemp 目标温度
         * @param alarmTemp  报警温度
         * @param meatInfo   肉类型
         * @param degree     肉熟度
         */
        void onRefreshMeatInfo(String targetTemp, String alarmTemp, String meatInfo, String degree);

        /**
         * 环境温度
         */
        void onRefreshAmbientTemp(String ambientTemp);

        /**
         * 定时器信息
         *
         * @param time 时间
         */
        void onRefreshTime(String time);

        /**
         * Called when showTargetTemp rejects an entry because no meat reading exists yet or the
         * target is not above the current reading.
         */
        void onTargetTempIllegal();
    }
}
