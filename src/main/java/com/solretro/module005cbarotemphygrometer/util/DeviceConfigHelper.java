/*
 * Edits a device's configuration, which lives on the Device as a JSON string of ConfigBean. The
 * Builder parses that string (or starts from an empty ConfigBean), and its setters change fields
 * in place. build fills in any missing temperature, humidity or air-pressure alarm with status 0
 * and the default range. update then serializes the bean and, only when the JSON differs from what
 * the device holds, writes it back to the Device, saves the device in the database and sends it to
 * the server, whose reply is only logged.
 */
package com.solretro.module005cbarotemphygrometer.util;

import android.text.TextUtils;
import android.util.Log;

import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.google.gson.Gson;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.UpdateDeviceBean;

public class DeviceConfigHelper {
    private static final String TAG = "DeviceConfigHelper";
    private Device device;
    private ConfigBean configBean;

    /**
     * Defaults are added at build time, so a freshly built helper has all three alarms set, and a
     * later update stores these defaults even if the caller changed nothing else.
     */
    private DeviceConfigHelper(Builder builder) {
        this.device = builder.device;
        configBean = builder.configBean;
        if (configBean.getTemperatureAlarm() == null) {
            configBean.setTemperatureAlarm(new ConfigBean.AlarmParams(0, TemperatureUtil.RANGE_TEMP_C[0], TemperatureUtil.RANGE_TEMP_C[1]));
        }
        if (configBean.getHumidityAlarm() == null) {
            configBean.setHumidityAlarm(new ConfigBean.AlarmParams(0, RANGE_HUMIDITY[0], RANGE_HUMIDITY[1]));
        }
        if (configBean.getAirPressureAlarm() == null) {
            configBean.setAirPressureAlarm(new ConfigBean.AlarmParams(0, RANGE_AIR_PRESSURE[0], RANGE_AIR_PRESSURE[1]));
        }
    }


    /**
     * Default humidity alarm limits, min then max, used when the stored config has none.
     */
    public static final int[] RANGE_HUMIDITY = {10, 99};
    //气压的的范围
    public static final int[] RANGE_AIR_PRESSURE = {30, 125};

    public void update() {
        String deviceConf = device.getDeviceConf();
        String s = JsonUtils.formatJson(configBean);
        // Equal JSON means nothing changed, so no database write or request is made; a device with
        // no stored config never matches the non-empty Gson output.
        if (s.equals(deviceConf)) {
            return;
        }
        device.setDeviceConf(s);
        // The local copy is saved before the request, so it stays changed even if the server call
        // fails.
        DBHelper.getInstance().addDevice(device);
        DeviceHttpUtils deviceHttpUtils = new DeviceHttpUtils();
        // Only the id, config JSON, room id and name are sent; the outcome is logged and not
        // returned to the caller.
        deviceHttpUtils.postUpdateDeviceConf(device.getDeviceId(), s, device.getRoomId(), device.getDeviceName(), new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                Log.i(TAG, "修改成功...");
            }

            @Override
            public void onFailed(UpdateDeviceBean updateDeviceBean) {
                Log.i(TAG, "修改失败...");
            }
        });
    }


    /**
     * Each setter changes the parsed bean and returns this for chaining; build must come last,
     * since the helper takes over the same bean.
     */
    public static class Builder {

        private ConfigBean configBean;
        private Device device;

        public Builder(Device device) {
            this.device = device;
            // The device must be non-null; a non-empty string is parsed with Gson, which throws on
            // malformed JSON.
            String deviceConf = device.getDeviceConf();
            if (!TextUtils.isEmpty(deviceConf)) {
                configBean = new Gson().fromJson(deviceConf, ConfigBean.class);
            } else {
                configBean = new ConfigBean();
            }
        }


        /**
         * 校准状态
         *
         * @param value
         * @return
         */
        public Builder calibrationStatus(int value) {
            configBean.setCalibrationStatus(value);
            return this;
        }
        /**
         * 蜂鸣器警报状态
         *
         * @param value
         * @return
         */
        public Builder buzzerAlarmStatus(int value) {
            configBean.setBuzzerAlarmStatus(value);
            return this;
        }

        /**
         * 闹钟状态
         *
         * @param value
         * @return
         */
        public Builder alarmClockStatus(int value) {
            configBean.setAlarmClockStatus(value);
            return this;
        }

        /**
         * 门铃状态
         *
         * @param value
         * @return
         */
        public Builder chimeStatus(int value) {
            configBean.setChimeStatus(value);
            return this;
        }

        /**
         * 夜灯状态
         *
         * @param value
         * @return
         */
        public Builder nightLightStatus(int value) {
            configBean.setNightLightStatus(value);
            return this;
        }

        /**
         * 背光亮度
         *
         * @param value
         * @return
         */
        public Builder backLightBrightnessStatus(int value) {
            configBean.setBackLightBrightnessStatus(value);
            return this;
        }

        /**
         * 查找设备
         *
         * @param value
         * @return
         */
        public Builder findDeviceStatus(int value) {
            configBean.setFindDeviceStatus(value);
            return this;
        }


        /**
         * 数据收集间隔
         *
         * @param value
         * @return
         */
        public Builder dataCollectionInterval(int value) {
            configBean.setDataCollectionInterval(value);
            return this;
        }

        /**
         * 温度警告
         *
         * @param temperatureAlarm
         * @return
         */
        public Builder temperatureAlarm(ConfigBean.AlarmParams temperatureAlarm) {
            configBean.setTemperatureAlarm(temperatureAlarm);
            return this;
        }

        /**
         * 湿度范围报警
         *
         * @param humidityAlarm
         * @return
         */
        public Builder humidityAlarm(ConfigBean.AlarmParams humidityAlarm) {
            configBean.setHumidityAlarm(humidityAlarm);
            return this;
        }

        /**
         * 大气压范围报警
         *
         * @param airPressureAlarm
         * @return
         */
        public Builder airPressureAlarm(ConfigBean.AlarmParams airPressureAlarm) {
            configBean.setAirPressureAlarm(airPressureAlarm);
            return this;
        }


        public DeviceConfigHelper build() {
            return new DeviceConfigHelper(this);
        }

    }

    /**
     * Returns the live bean, not a copy, so changes made to it are picked up by a later update.
     */
    public ConfigBean getConfigBean() {
        return configBean;
    }
}
