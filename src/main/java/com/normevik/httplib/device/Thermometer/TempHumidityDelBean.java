package com.normevik.httplib.device.Thermometer;

/**
 * Answer of a record deletion; no call of this library deletes records yet.
 */
public class TempHumidityDelBean {
}
