package com.solretro.module005cbarotemphygrometer.widget;

/**
 * One point of a line chart: the value (tenths of the shown unit, 235 = 23.5), its time (ms) and
 * its slot on the x axis (0 = the left end).
 */
public class LineDrawBean {
    private float value;
    private long time;
    private int invertIndex;

    public LineDrawBean(float value, long time, int invertIndex) {
        this.value = value;
        this.time = time;
        this.invertIndex = invertIndex;
    }

    public float getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public int getInvertIndex() {
        return invertIndex;
    }
}
