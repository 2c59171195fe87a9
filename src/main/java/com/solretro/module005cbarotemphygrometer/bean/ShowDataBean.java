/*
 * Carries a summary of recorded readings for a line-chart view. It holds the minimum, maximum and
 * average for temperature, humidity, barometric pressure, altitude and dew point, one list of
 * LineDrawBean points per measure, the last BarothermohygrographData record and a start and end
 * time. The constructor fills the extremes, the five point lists and the two times. The averages
 * and lastBean stay at 0 and null and must be set afterwards through their setters. Nothing here
 * computes a value, checks that a minimum lies below its maximum, or checks the order of the two
 * times.
 */
package com.solretro.module005cbarotemphygrometer.bean;

import com.solretro.module005cbarotemphygrometer.widget.LineDrawBean;
import com.normevik.greendaolib.bean.BarothermohygrographData;

import java.util.ArrayList;

public class ShowDataBean {
    /**
     * Max and min come in pairs per measure, and the constructor takes each pair max first, then
     * min; swapping those arguments silently inverts a range.
     */
    private float tempMaxValue;//温度最大值
    private float tempMinValue;//温度最小值
    private float humidityMaxValue;//湿度最大值
    private float humidityMinValue;//湿度最小值
    private float barometricMaxValue;//大气压最大值
    private float barometricMinValue;//大气压最小值
    private float altitudeMaxValue;//海拔最大值
    private float altitudeMinValue;//海拔最小值
    private float dewpointMaxValue;//露点最大值
    private float dewpointMinValue;//露点最小值

    /**
     * None of the averages is a constructor parameter, so each reads 0.0 until its setter runs,
     * and a reader cannot tell an unset average from a real zero.
     */
    private float tempAvgValue;//温度平均值
    private float humidityAvgValue;//湿度平均值
    private float barometricAvgValue;//大气压平均值
    private float altitudeAvgValue;//海拔平均值
    private float dewpointAvgValue;//露点平均值

    /**
     * The lists are kept by reference: the constructor and setters assign the caller's object and
     * the getters hand that same object back, so an edit made through any holder shows up in all
     * of them.
     */
    private ArrayList<LineDrawBean> tempList;//温度折线图
    private ArrayList<LineDrawBean> humidityList;//湿度折线图
    private ArrayList<LineDrawBean> barometricList;//大气压折线图
    private ArrayList<LineDrawBean> altitudeList;//海拔折线图
    private ArrayList<LineDrawBean> dewpointList;//露点折线图

    /**
     * Null after construction; only setLastBean fills it.
     */
    private BarothermohygrographData lastBean;//最后一个数据

    /**
     * Plain long values with no unit fixed here and no order check; the constructor takes start
     * before end.
     */
    private long startTime;
    private long endTime;

    /**
     * Parameter order is temperature, humidity, barometric, altitude, dew point, both for the
     * max/min pairs and for the lists. ShowDataHistogramBean puts dew point before altitude, so
     * carrying an argument order over from one constructor to the other would store altitude data
     * as dew point and the reverse.
     */
    public ShowDataBean(float tempMaxValue, float tempMinValue, float humidityMaxValue, float humidityMinValue, float barometricMaxValue, float barometricMinValue, float altitudeMaxValue, float altitudeMinValue, float dewpointMaxValue, float dewpointMinValue, ArrayList<LineDrawBean> tempList, ArrayList<LineDrawBean> humidityList, ArrayList<LineDrawBean> barometricList, ArrayList<LineDrawBean> altitudeList, ArrayList<LineDrawBean> dewpointList, long startTime, long endTime) {
        this.tempMaxValue = tempMaxValue;
        this.tempMinValue = tempMinValue;
        this.humidityMaxValue = humidityMaxValue;
        this.humidityMinValue = humidityMinValue;
        this.barometricMaxValue = barometricMaxValue;
        this.barometricMinValue = barometricMinValue;
        this.altitudeMaxValue = altitudeMaxValue;
        this.altitudeMinValue = altitudeMinValue;
        this.dewpointMaxValue = dewpointMaxValue;
        this.dewpointMinValue = dewpointMinValue;
        this.tempList = tempList;
        this.humidityList = humidityList;
        this.barometricList = barometricList;
        this.altitudeList = altitudeList;
        this.dewpointList = dewpointList;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public float getTempMaxValue() {
        return tempMaxValue;
    }

    public void setTempMaxValue(float tempMaxValue) {
        this.tempMaxValue = tempMaxValue;
    }

    public float getTempMinValue() {
        return tempMinValue;
    }

    public void setTempMinValue(float tempMinValue) {
        this.tempMinValue = tempMinValue;
    }

    public float getHumidityMaxValue() {
        return humidityMaxValue;
    }

    public void setHumidityMaxValue(float humidityMaxValue) {
        this.humidityMaxValue = humidityMaxValue;
    }

    public float getHumidityMinValue() {
        return humidityMinValue;
    }

    public void setHumidityMinValue(float humidityMinValue) {
        this.humidityMinValue = humidityMinValue;
    }

    public float getBarometricMaxValue() {
        return barometricMaxValue;
    }

    public void setBarometricMaxValue(float barometricMaxValue) {
        this.barometricMaxValue = barometricMaxValue;
    }

    public float getBarometricMinValue() {
        return barometricMinValue;
    }

    public void setBarometricMinValue(float barometricMinValue) {
        this.barometricMinValue = barometricMinValue;
    }

    public float getAltitudeMaxValue() {
        return altitudeMaxValue;
    }

    public void setAltitudeMaxValue(float altitudeMaxValue) {
        this.altitudeMaxValue = altitudeMaxValue;
    }

    public float getAltitudeMinValue() {
        return altitudeMinValue;
    }

    public void setAltitudeMinValue(float altitudeMinValue) {
        this.altitudeMinValue = altitudeMinValue;
    }

    public float getDewpointMaxValue() {
        return dewpointMaxValue;
    }

    public void setDewpointMaxValue(float dewpointMaxValue) {
        this.dewpointMaxValue = dewpointMaxValue;
    }

    public float getDewpointMinValue() {
        return dewpointMinValue;
    }

    public void setDewpointMinValue(float dewpointMinValue) {
        this.dewpointMinValue = dewpointMinValue;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes points changes
     * this bean's chart data.
     */
    public ArrayList<LineDrawBean> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<LineDrawBean> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<LineDrawBean> getHumidityList() {
        return humidityList;
    }

    public void setHumidityList(ArrayList<LineDrawBean> humidityList) {
        this.humidityList = humidityList;
    }

    public ArrayList<LineDrawBean> getBarometricList() {
        return barometricList;
    }

    public void setBarometricList(ArrayList<LineDrawBean> barometricList) {
        this.barometricList = barometricList;
    }

    public ArrayList<LineDrawBean> getAltitudeList() {
        return altitudeList;
    }

    public void setAltitudeList(ArrayList<LineDrawBean> altitudeList) {
        this.altitudeList = altitudeList;
    }

    public ArrayList<LineDrawBean> getDewpointList() {
        return dewpointList;
    }

    public void setDewpointList(ArrayList<LineDrawBean> dewpointList) {
        this.dewpointList = dewpointList;
    }

    /**
     * Returns 0.0 unless setTempAvgValue has been called, because the constructor leaves the
     * average unset.
     */
    public float getTempAvgValue() {
        return tempAvgValue;
    }

    public void setTempAvgValue(float tempAvgValue) {
        this.tempAvgValue = tempAvgValue;
    }

    public float getHumidityAvgValue() {
        return humidityAvgValue;
    }

    public void setHumidityAvgValue(float humidityAvgValue) {
        this.humidityAvgValue = humidityAvgValue;
    }

    public float getBarometricAvgValue() {
        return barometricAvgValue;
    }

    public void setBarometricAvgValue(float barometricAvgValue) {
        this.barometricAvgValue = barometricAvgValue;
    }

    public float getAltitudeAvgValue() {
        return altitudeAvgValue;
    }

    public void setAltitudeAvgValue(float altitudeAvgValue) {
        this.altitudeAvgValue = altitudeAvgValue;
    }

    /**
     * Like the other four averages, this reads 0.0 until its setter has run.
     */
    public float getDewpointAvgValue() {
        return dewpointAvgValue;
    }

    public void setDewpointAvgValue(float dewpointAvgValue) {
        this.dewpointAvgValue = dewpointAvgValue;
    }

    /**
     * Returns null until setLastBean is called.
     */
    public BarothermohygrographData getLastBean() {
        return lastBean;
    }

    public void setLastBean(BarothermohygrographData lastBean) {
        this.lastBean = lastBean;
    }

    /**
     * Returns the value passed to the constructor, or the one from the latest setEndTime call.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
