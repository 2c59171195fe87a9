package com.normevik.modulehygrothermograph.View;

/**
 * One slot of a chart series: its time (ms), value (-100 = no reading), and the label shown under
 * it (null for none). Readings carry °C in value, °F in valueF and humidity in valueAssist.
 */
public class GraphLineSlideBean {
    private long time;
    private float value;
    private float valueF;
    private float valueAssist;
    private String showTime;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValueF() {
        return valueF;
    }

    public void setValueF(float valueF) {
        this.valueF = valueF;
    }

    public float getValueAssist() {
        return valueAssist;
    }

    public void setValueAssist(float valueAssist) {
        this.valueAssist = valueAssist;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
