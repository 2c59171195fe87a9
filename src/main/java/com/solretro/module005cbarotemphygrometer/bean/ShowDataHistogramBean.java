/*
 * Carries the same kind of summary as the line-chart bean, but for a histogram view. It holds the
 * minimum and maximum for temperature, humidity, barometric pressure, dew point and altitude, one
 * list of HistogramView.HistogramDrawBean entries per measure, the last BarothermohygrographData
 * record and a start and end time, with no average fields. The constructor takes only the ten
 * extremes and the five lists. So lastBean stays null, and startTime and endTime stay 0, until
 * their setters are called.
 */
package com.solretro.module005cbarotemphygrometer.bean;

import com.solretro.module005cbarotemphygrometer.widget.HistogramView;
import com.normevik.greendaolib.bean.BarothermohygrographData;

import java.util.ArrayList;

public class ShowDataHistogramBean {

    /**
     * Fields are listed with dew point before altitude, and the constructor follows that order.
     */
    private float tempMaxValue;//温度最大值
    private float tempMinValue;//温度最小值
    private float humidityMaxValue;//湿度最大值
    private float humidityMinValue;//湿度最小值
    private float barometricMaxValue;//大气压最大值
    private float barometricMinValue;//大气压最小值
    private float dewpointMaxValue;//露点最大值
    private float dewpointMinValue;//露点最小值
    private float altitudeMaxValue;//海拔最大值
    private float altitudeMinValue;//海拔最小值

    /**
     * The lists are assigned and returned by reference, so the caller and this bean share one list
     * object per measure.
     */
    private ArrayList<HistogramView.HistogramDrawBean> tempList;//温度
    private ArrayList<HistogramView.HistogramDrawBean> humidityList;//湿度
    private ArrayList<HistogramView.HistogramDrawBean> barometricList;//大气压
    private ArrayList<HistogramView.HistogramDrawBean> dewpointList;//露点
    private ArrayList<HistogramView.HistogramDrawBean> altitudeList;//海拔

    /**
     * Null after construction; set only through setLastBean.
     */
    private BarothermohygrographData lastBean;//最后一个数据

    /**
     * Neither time is a constructor parameter, so a caller that never calls the setters reads 0
     * for both start and end.
     */
    private long startTime;
    private long endTime;

    /**
     * Parameter order is temperature, humidity, barometric, dew point, altitude, with max before
     * min in each pair, then the lists in the same measure order. ShowDataBean differs: it puts
     * altitude before dew point.
     */
    public ShowDataHistogramBean(float tempMaxValue, float tempMinValue, float humidityMaxValue, float humidityMinValue, float barometricMaxValue, float barometricMinValue, float dewpointMaxValue, float dewpointMinValue, float altitudeMaxValue, float altitudeMinValue, ArrayList<HistogramView.HistogramDrawBean> tempList, ArrayList<HistogramView.HistogramDrawBean> humidityList, ArrayList<HistogramView.HistogramDrawBean> barometricList, ArrayList<HistogramView.HistogramDrawBean> dewpointList, ArrayList<HistogramView.HistogramDrawBean> altitudeList) {
        this.tempMaxValue = tempMaxValue;
        this.tempMinValue = tempMinValue;
        this.humidityMaxValue = humidityMaxValue;
        this.humidityMinValue = humidityMinValue;
        this.barometricMaxValue = barometricMaxValue;
        this.barometricMinValue = barometricMinValue;
        this.dewpointMaxValue = dewpointMaxValue;
        this.dewpointMinValue = dewpointMinValue;
        this.altitudeMaxValue = altitudeMaxValue;
        this.altitudeMinValue = altitudeMinValue;
        this.tempList = tempList;
        this.humidityList = humidityList;
        this.barometricList = barometricList;
        this.dewpointList = dewpointList;
        this.altitudeList = altitudeList;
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

    /**
     * Returns the seventh constructor argument unless the setter has replaced it.
     */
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
     * Returns the ninth constructor argument, since the altitude pair follows the dew point pair
     * here.
     */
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

    /**
     * Hands back the stored list, so changes to it alter the histogram data held here.
     */
    public ArrayList<HistogramView.HistogramDrawBean> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<HistogramView.HistogramDrawBean> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<HistogramView.HistogramDrawBean> getHumidityList() {
        return humidityList;
    }

    public void setHumidityList(ArrayList<HistogramView.HistogramDrawBean> humidityList) {
        this.humidityList = humidityList;
    }

    public ArrayList<HistogramView.HistogramDrawBean> getBarometricList() {
        return barometricList;
    }

    public void setBarometricList(ArrayList<HistogramView.HistogramDrawBean> barometricList) {
        this.barometricList = barometricList;
    }

    /**
     * This list is the fourth list argument of the constructor, placed before the altitude list.
     */
    public ArrayList<HistogramView.HistogramDrawBean> getDewpointList() {
        return dewpointList;
    }

    public void setDewpointList(ArrayList<HistogramView.HistogramDrawBean> dewpointList) {
        this.dewpointList = dewpointList;
    }

    public ArrayList<HistogramView.HistogramDrawBean> getAltitudeList() {
        return altitudeList;
    }

    public void setAltitudeList(ArrayList<HistogramView.HistogramDrawBean> altitudeList) {
        this.altitudeList = altitudeList;
    }

    /**
     * Null until setLastBean runs.
     */
    public BarothermohygrographData getLastBean() {
        return lastBean;
    }

    public void setLastBean(BarothermohygrographData lastBean) {
        this.lastBean = lastBean;
    }

    /**
     * Reads 0 unless setEndTime has been called, since the constructor does not set it.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Same as the end time: 0 until setStartTime runs.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
