/*
 * Holds one process-wide cache of the device's collection interval and its humidity and
 * air-pressure alarms, filled lazily from the device's stored JSON config through
 * DeviceConfigHelper. Getters load a value only while it is unset (-1 or null), so a Device passed
 * later is ignored until clearData resets everything, including the temperature helper's data.
 * Setters write the cache; only setDataCollectInterval and refreshAlarmConfig also persist a new
 * config.
 */
package com.solretro.module005cbarotemphygrometer.util;

import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.normevik.greendaolib.bean.Device;

public class BTHSingleHelper {
    public static final int UN_INIT = -1;
    private int tempUnit = -1;
    private int dataCollectInterval = -1;
    private ConfigBean.AlarmParams humidityAlarm;
    private ConfigBean.AlarmParams airPressureAlarm;



    private BTHSingleHelper() {
    }

    /**
     * The holder class loads on the first getInstance call, giving one instance without locking.
     */
    private static class SingleHolder {
        private static BTHSingleHelper INSTANCE = new BTHSingleHelper();
    }

    public static BTHSingleHelper getInstance() {
        return SingleHolder.INSTANCE;
    }

    public int getDataCollectInterval(Device device) {
        if (dataCollectInterval == -1) {
            dataCollectInterval = new DeviceConfigHelper.Builder(device).build().getConfigBean().getDataCollectionInterval();
        }
        return dataCollectInterval;
    }

    /**
     * Caches first, then builds a config from the device's stored JSON with the new interval and
     * saves it locally and to the server unless nothing changed.
     */
    public void setDataCollectInterval(Device device, int collectInterval) {
        dataCollectInterval = collectInterval;
        DeviceConfigHelper deviceConfigHelper = new DeviceConfigHelper.Builder(device)
                .dataCollectionInterval(collectInterval).build();
        deviceConfigHelper.update();
    }

    public ConfigBean.AlarmParams getHumidityAlarm(Device device) {
        if (humidityAlarm == null) {
            humidityAlarm = new DeviceConfigHelper.Builder(device).build().getConfigBean().getHumidityAlarm();
        }
        return humidityAlarm;
    }

    /**
     * 设置湿度范围
     *
     * @param min
     * @param max
     * @param status
     */
    public void setHumidityAlarm(Device device, int min, int max, int status) {
        // Replaces the cached alarm only; nothing is persisted here.
        humidityAlarm = new ConfigBean.AlarmParams(status, min, max);
    }

    public ConfigBean.AlarmParams getAirPressureAlarm(Device device) {
        if (airPressureAlarm == null) {
            airPressureAlarm = new DeviceConfigHelper.Builder(device).build().getConfigBean().getAirPressureAlarm();
        }
        // Status is set to 0 on the cached object at each call, so callers always get status 0.
        airPressureAlarm.setStatus(0);
        return airPressureAlarm;
    }

    public void setAirPressureAlarm(Device device, int min, int max, int status) {
        airPressureAlarm = new ConfigBean.AlarmParams(status, min, max);
    }

    /**
     * 刷新设备配置数据
     *
     * @param device
     */
    public void refreshAlarmConfig(Device device, int tempWarnSwitch, int tempWarnAbove, int tempWarnBelow, int humidityWarnSwitch, int humidityWarnAbove, int humidityWarnBelow) {
        // Incoming values are in tenths and integer-divided by 10, so 255 becomes 25 and the
        // fraction is dropped; both alarms are then written in one config update.
        ConfigBean.AlarmParams temperatureAlarmParams = TemperatureUtil.getInstance().setWarnSelectRangeC(tempWarnBelow / 10, tempWarnAbove / 10, tempWarnSwitch);
        setHumidityAlarm(device, humidityWarnBelow / 10, humidityWarnAbove / 10, humidityWarnSwitch);
        new DeviceConfigHelper.Builder(device).temperatureAlarm(temperatureAlarmParams).humidityAlarm(humidityAlarm).build().update();
    }

    /**
     * 清除配置数据
     */
    public void clearData() {
        tempUnit = UN_INIT;
        dataCollectInterval = UN_INIT;
        humidityAlarm = null;
        airPressureAlarm = null;
        TemperatureUtil.getInstance().clearData();
    }
}
