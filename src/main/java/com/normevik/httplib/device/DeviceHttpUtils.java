/*
 * Wraps three device endpoints on HttpClient.post: delete parses a DeleteDeviceBean, while update
 * and config upload share onUpdate to parse an UpdateDeviceBean. The branch depends on whether a
 * body came back, not on the status, so callers must check getCode() inside onSuccess.
 */
package com.normevik.httplib.device;

import com.google.gson.JsonObject;
import com.normevik.httplib.HttpClient;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;

/**
 * Device calls: delete, rename (and the other bound fields) and config upload. Any answer goes to
 * onSuccess, where the caller checks the code; onFailed gets a bean with the HTTP status when the
 * server refused the call, or null when it could not be reached.
 */
public class DeviceHttpUtils {

    public void postDeleteDevice(long appUserId, String token, long deviceId, OnDeleteDeviceListener listener) {
        HttpClient.post("/device/delete", (code, body) -> {
            // A body with any status still reaches onSuccess, for example a 500 that carries a
            // JSON error.
            if (body != null) {
                listener.onSuccess(HttpClient.fromJson(body, DeleteDeviceBean.class));
            } else {
                // With no body, status 404 becomes a bean built by HttpClient.codeBean from 404,
                // while a negative code is passed as null.
                listener.onFailed(code < 0 ? null : HttpClient.codeBean(code, DeleteDeviceBean.class));
            }
        }, "appUserId", appUserId, "token", token, "deviceId", deviceId);
    }

    public void postUpdateDevice(long appUserId, String token, long deviceId, long roomId, String name, String mac,
                                 int type, int vid, int pid, String supportUnit, OnUpdateDeviceListener listener) {
        HttpClient.post("/device/update", (code, body) -> onUpdate(code, body, listener),
                "appUserId", appUserId, "token", token, "deviceId", deviceId, "roomId", roomId, "name", name,
                "mac", mac, "type", type, "vid", vid, "pid", pid, "supportUnit", supportUnit);
    }

    public void postUpdateDeviceConf(long deviceId, String deviceConf, long roomId, String name, OnUpdateDeviceListener listener) {
        // Unlike the other two calls, this one sends neither appUserId nor token.
        HttpClient.post("/device/updateConf", (code, body) -> onUpdate(code, body, listener),
                "deviceId", deviceId, "deviceConf", deviceConf, "roomId", roomId, "name", name);
    }

    /**
     * Both update calls use this, so they split success and failure the same way as
     * postDeleteDevice.
     */
    private void onUpdate(int code, JsonObject body, OnUpdateDeviceListener listener) {
        if (body != null) {
            listener.onSuccess(HttpClient.fromJson(body, UpdateDeviceBean.class));
        } else {
            listener.onFailed(code < 0 ? null : HttpClient.codeBean(code, UpdateDeviceBean.class));
        }
    }

    public interface OnDeleteDeviceListener {
        void onSuccess(DeleteDeviceBean deleteDeviceBean);

        void onFailed(DeleteDeviceBean deleteDeviceBean);
    }

    public interface OnUpdateDeviceListener {
        void onSuccess(UpdateDeviceBean updateDeviceBean);

        void onFailed(UpdateDeviceBean updateDeviceBean);
    }
}
