package com.solretro.module005cbarotemphygrometer.bean;

/**
 * The device's live values: temperature and dew point in ℃, humidity in %, pressure in kPa,
 * altitude in m, and when they arrived (ms).
 */
public class DeviceStatusBean {
    private float temp;
    private float humidity;
    private float pressure;
    private float dewpoint;
    private float altitude;
    private long time;

    public DeviceStatusBean(float temp, float humidity, float pressure, float dewpoint, float altitude, long time) {
        this.temp = temp;
        this.humidity = humidity;
        this.pressure = pressure;
        this.dewpoint = dewpoint;
        this.altitude = altitude;
        this.time = time;
    }

    public float getTemp() {
        return temp;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getPressure() {
        return pressure;
    }

    public float getDewpoint() {
        return dewpoint;
    }

    public float getAltitude() {
        return altitude;
    }

    public long getTime() {
        return time;
    }
}
