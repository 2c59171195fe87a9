/*
 * Two posts to the thermometer endpoints. On status 200 each parses only the data member of the
 * body into the matching Data class and passes it to success; any other status calls onFailure
 * with no code or body.
 */
package com.normevik.httplib.device.Thermometer;

import com.normevik.httplib.HttpClient;

/**
 * WiFi thermometer calls: the device's battery and its uploaded records.
 */
public class ThermometerHttp {

    public void getBattery(String token, long appUserId, long deviceId, OnHttpBatteryListener listener) {
        HttpClient.post("/thermometer/battery", (code, body) -> {
            if (code == 200) {
                // body.get("data") drops the rest of the body, so any code or message beside it
                // never reaches the listener.
                listener.success(HttpClient.fromJson(body.get("data"), TempHumidityBatteryBean.Data.class));
            } else {
                // The listener cannot tell which status came back, since onFailure takes no
                // arguments.
                listener.onFailure();
            }
        }, "token", token, "appUserId", appUserId, "deviceId", deviceId);
    }

    /**
     * The uploads after lastId (0 for all), up to 5000 a page; ask again from the last id received.
     */
    public void getNetworkData(String token, long appUserId, long deviceId, long lastId, OnHttpListener listener) {
        HttpClient.post("/thermometer/records", (code, body) -> {
            if (code == 200) {
                listener.success(HttpClient.fromJson(body.get("data"), TempHumidityBean.Data.class));
            } else {
                listener.onFailure();
            }
        }, "token", token, "appUserId", appUserId, "deviceId", deviceId, "lastId", lastId);
    }

    public interface OnHttpBatteryListener {
        void success(TempHumidityBatteryBean.Data data);

        void onFailure();
    }

    public interface OnHttpListener {
        void success(TempHumidityBean.Data data);

        void onFailure();

        void delSuccess(TempHumidityDelBean tempHumidityDelBean);
    }
}
