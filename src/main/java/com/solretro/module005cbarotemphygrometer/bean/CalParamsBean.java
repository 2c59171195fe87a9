/*
 * Holds three integer calibration values, one each for temperature, humidity and barometric
 * pressure. They are passed in together through the constructor and can then be read or replaced
 * one at a time.
 */
package com.solretro.module005cbarotemphygrometer.bean;

public class CalParamsBean {
    private int tempCal;
    private int humidityCal;
    private int barometricCal;

    /**
     * Takes all three values at once, in the order temperature, humidity, barometric, and checks
     * neither range nor sign.
     */
    public CalParamsBean(int tempCal, int humidityCal, int barometricCal) {
        this.tempCal = tempCal;
        this.humidityCal = humidityCal;
        this.barometricCal = barometricCal;
    }

    public int getTempCal() {
        return tempCal;
    }

    public void setTempCal(int tempCal) {
        this.tempCal = tempCal;
    }

    public int getHumidityCal() {
        return humidityCal;
    }

    public void setHumidityCal(int humidityCal) {
        this.humidityCal = humidityCal;
    }

    public int getBarometricCal() {
        return barometricCal;
    }

    public void setBarometricCal(int barometricCal) {
        this.barometricCal = barometricCal;
    }
}
