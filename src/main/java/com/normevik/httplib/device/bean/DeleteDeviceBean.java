package com.normevik.httplib.device.bean;

/**
 * Answer of a device change: code 200 means done.
 */
public class DeleteDeviceBean {
    private int code;

    public int getCode() {
        return code;
    }
}
