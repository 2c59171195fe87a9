package com.solretro.modulemeatprobe.ble;

/**
 * One live reading of a probe (see MeatProbeReturnCmdUtil): the food (internal) temperature and
 * the ambient one, each as a unit (0 ℃, 1 ℉), a sign (0 positive) and a magnitude.
 */
public class ProbeNowBean {
    /**
     * The ambient magnitude sent when the probe has no ambient reading.
     */
    public static final int NO_AMBIENT = 10000;
    private final int unit;
    private final int realTimePositive;
    private final int realTimeTemp;
    private final int ambientUnit;
    private final int ambientPositive;
    private final int ambientTemp;

    public ProbeNowBean(int unit, int realTimePositive, int realTimeTemp, int ambientUnit, int ambientPositive, int ambientTemp) {
        this.unit = unit;
        this.realTimePositive = realTimePositive;
        this.realTimeTemp = realTimeTemp;
        this.ambientUnit = ambientUnit;
        this.ambientPositive = ambientPositive;
        this.ambientTemp = ambientTemp;
    }

    public int getUnit() {
        return unit;
    }

    public int getRealTimePositive() {
        return realTimePositive;
    }

    public int getRealTimeTemp() {
        return realTimeTemp;
    }

    public int getAmbientUnit() {
        return ambientUnit;
    }

    public int getAmbientPositive() {
        return ambientPositive;
    }

    public int getAmbientTemp() {
        return ambientTemp;
    }

    /**
     * The food temperature with its sign.
     */
    public int getSignedRealTimeTemp() {
        return realTimePositive == 0 ? realTimeTemp : -realTimeTemp;
    }

    /**
     * The ambient temperature with its sign.
     */
    public int getSignedAmbientTemp() {
        return ambientPositive == 0 ? ambientTemp : -ambientTemp;
    }
}
