/*
 * Groups a device's settings: six status switches, a find-device flag, a data collection interval
 * and three alarm ranges, each an AlarmParams holding a status plus a lower and an upper limit.
 * Only the implicit no-argument constructor exists. A fresh instance therefore has every int at 0
 * and every AlarmParams null until the setters fill them.
 */
package com.solretro.module005cbarotemphygrometer.bean;

public class ConfigBean {
    /**
     * The meaning of each int status value is not defined here; the class stores whatever the
     * caller passes.
     */
    private int calibrationStatus;//校准值设置
    private int buzzerAlarmStatus;//蜂鸣器报警
    private int alarmClockStatus;//闹钟报警
    private int chimeStatus;//报时功能
    private int nightLightStatus;//夜灯功能
    private int backLightBrightnessStatus;//背光亮度

    /**
     * No constructor sets this, so it starts at 0 like the status fields above.
     */
    private int findDeviceStatus;
    /**
     * The explicit 0 matches Java's default for int, so it changes nothing at creation time; any
     * other interval must come through the setter.
     */
    private int dataCollectionInterval = 0;//数据采集间隔

    /**
     * These three stay null until set, so callers of the matching getters must handle null.
     */
    private AlarmParams temperatureAlarm;//温度报警
    private AlarmParams humidityAlarm;//湿度报警
    private AlarmParams airPressureAlarm;//大气压报警

    public int getCalibrationStatus() {
        return calibrationStatus;
    }

    public void setCalibrationStatus(int calibrationStatus) {
        this.calibrationStatus = calibrationStatus;
    }

    public int getBuzzerAlarmStatus() {
        return buzzerAlarmStatus;
    }

    public void setBuzzerAlarmStatus(int buzzerAlarmStatus) {
        this.buzzerAlarmStatus = buzzerAlarmStatus;
    }

    public int getAlarmClockStatus() {
        return alarmClockStatus;
    }

    public void setAlarmClockStatus(int alarmClockStatus) {
        this.alarmClockStatus = alarmClockStatus;
    }

    public int getChimeStatus() {
        return chimeStatus;
    }

    public void setChimeStatus(int chimeStatus) {
        this.chimeStatus = chimeStatus;
    }

    public int getNightLightStatus() {
        return nightLightStatus;
    }

    public void setNightLightStatus(int nightLightStatus) {
        this.nightLightStatus = nightLightStatus;
    }

    public int getBackLightBrightnessStatus() {
        return backLightBrightnessStatus;
    }

    public void setBackLightBrightnessStatus(int backLightBrightnessStatus) {
        this.backLightBrightnessStatus = backLightBrightnessStatus;
    }

    public int getFindDeviceStatus() {
        return findDeviceStatus;
    }

    public void setFindDeviceStatus(int findDeviceStatus) {
        this.findDeviceStatus = findDeviceStatus;
    }

    public int getDataCollectionInterval() {
        return dataCollectionInterval;
    }

    public void setDataCollectionInterval(int dataCollectionInterval) {
        this.dataCollectionInterval = dataCollectionInterval;
    }

    /**
     * Returns the stored object itself, so changing its limits through its setters also changes
     * this configuration.
     */
    public AlarmParams getTemperatureAlarm() {
        return temperatureAlarm;
    }

    public void setTemperatureAlarm(AlarmParams temperatureAlarm) {
        this.temperatureAlarm = temperatureAlarm;
    }

    public AlarmParams getHumidityAlarm() {
        return humidityAlarm;
    }

    public void setHumidityAlarm(AlarmParams humidityAlarm) {
        this.humidityAlarm = humidityAlarm;
    }

    public AlarmParams getAirPressureAlarm() {
        return airPressureAlarm;
    }

    public void setAirPressureAlarm(AlarmParams airPressureAlarm) {
        this.airPressureAlarm = airPressureAlarm;
    }

    /**
     * Static nested type, so it can be built without a ConfigBean: new ConfigBean.AlarmParams(1,
     * 10, 30) stores status 1, lower 10 and upper 30.
     */
    public static class AlarmParams {
        /**
         * These fields have package access, so classes in this package can write them directly and
         * bypass the setters.
         */
        int status;
        int lowerValue;
        int upperValue;

        /**
         * Arguments come in the order status, lower, upper; nothing checks that lowerValue is at
         * most upperValue.
         */
        public AlarmParams(int status, int lowerValue, int upperValue) {
            this.status = status;
            this.lowerValue = lowerValue;
            this.upperValue = upperValue;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLowerValue() {
            return lowerValue;
        }

        public void setLowerValue(int lowerValue) {
            this.lowerValue = lowerValue;
        }

        public int getUpperValue() {
            return upperValue;
        }

        public void setUpperValue(int upperValue) {
            this.upperValue = upperValue;
        }
    }
}
