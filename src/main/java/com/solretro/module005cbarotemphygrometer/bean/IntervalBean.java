/*
 * Describes one selectable interval entry: its position, its length in seconds and the text shown
 * for it.
 */
package com.solretro.module005cbarotemphygrometer.bean;

public class IntervalBean {
    private int index;//位置
    private int seconds;//多少秒
    private String showText;//显示

    /**
     * Stores the three values unchanged; a null showText is accepted and later returned as is by
     * getShowText.
     */
    public IntervalBean(int index, int seconds, String showText) {
        this.index = index;
        this.seconds = seconds;
        this.showText = showText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
