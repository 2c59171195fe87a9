package com.normevik.httplib.device.Thermometer;

import java.util.List;

/**
 * Answer of a WiFi thermometer's battery: the device's last reported power, null before any.
 */
public class TempHumidityBatteryBean {

    public static class Data {
        private List<Battery> list;

        public List<Battery> getList() {
            return list;
        }
    }

    public static class Battery {
        private Integer lastPower;

        public Integer getLastPower() {
            return lastPower;
        }
    }
}
