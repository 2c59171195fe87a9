package com.normevik.httplib.device.bean;

/**
 * A device's config as saved in JSON; no member of it is read yet.
 */
public class DeviceConfigBean {
}
