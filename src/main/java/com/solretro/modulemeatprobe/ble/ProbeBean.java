/*
 * Holds the settings of one cook. MeatProbeReturnCmdUtil.onInfo fills it field by field from a
 * get-info reply and hands it to each listener's getDeviceInfo. Each field has a plain getter and
 * setter that do no checks, so every range noted below comes from how onInfo decodes the bytes.
 * toString prints every field, for logs.
 */
package com.solretro.modulemeatprobe.ble;

import java.io.Serializable;

/**
 * The cook set on one probe, as the set and get info commands carry it. cookingId, timerStart and
 * timerEnd are ms (the device keeps seconds); temperatures are whole degrees in both units;
 * alarmTemperaturePercent is the share of the target that gives the pre-alarm. mac is the device
 * (BLE connection) mac. Serializable, so that screens can hand it on in an Intent.
 */
public class ProbeBean implements Serializable {
    /**
     * onInfo sets this to the mac of the connection that sent the reply. For a charger box that is
     * the box's own mac; the probe mac in bytes 1 to 6 of the reply is skipped.
     */
    private String mac;
    /**
     * An unsigned 32-bit count of seconds times 1000, so 1234 s gives 1234000. DataFragment treats
     * a working id as the cook's start time and passes it to showStartTime.
     */
    private long cookingId;
    /**
     * One unsigned byte, 0 to 255.
     */
    private int foodType;
    /**
     * One unsigned byte, 0 to 255. It is read together with foodType to pick the doneness text.
     */
    private int foodRawness;
    /**
     * The temperatures are signed little-endian 16-bit values (ByteBuffer.getShort), -32768 to
     * 32767. For example, bytes C8 00 give 200 and FF FF give -1.
     */
    private int targetTemperature_C;
    private int targetTemperature_F;
    private int ambientMinTemperature_C;
    private int ambientMinTemperature_F;
    private int ambientMaxTemperature_C;
    private int ambientMaxTemperature_F;
    /**
     * An 8-byte little-endian IEEE double, copied unchanged.
     */
    private double alarmTemperaturePercent;
    /**
     * Both timer fields are unsigned 32-bit seconds times 1000, like cookingId.
     */
    private long timerStart;
    private long timerEnd;
    /**
     * 0 means ℃ and 1 means ℉, one unsigned byte.
     */
    private int currentUnit;
    private int alarmTemperature_C;
    private int alarmTemperature_F;
    /**
     * Decoded as UTF-8 from the end of the fixed 39 bytes up to the first zero byte or the end of
     * the reply. It is an empty string when nothing follows those bytes.
     */
    private String reMark;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getCookingId() {
        return cookingId;
    }

    public void setCookingId(long cookingId) {
        this.cookingId = cookingId;
    }

    public int getFoodType() {
        return foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public int getFoodRawness() {
        return foodRawness;
    }

    public void setFoodRawness(int foodRawness) {
        this.foodRawness = foodRawness;
    }

    public int getTargetTemperature_C() {
        return targetTemperature_C;
    }

    public void setTargetTemperature_C(int targetTemperature_C) {
        this.targetTemperature_C = targetTemperature_C;
    }

    public int getTargetTemperature_F() {
        return targetTemperature_F;
    }

    public void setTargetTemperature_F(int targetTemperature_F) {
        this.targetTemperature_F = targetTemperature_F;
    }

    public int getAmbientMinTemperature_C() {
        return ambientMinTemperature_C;
    }

    public void setAmbientMinTemperature_C(int ambientMinTemperature_C) {
        this.ambientMinTemperature_C = ambientMinTemperature_C;
    }

    public int getAmbientMinTemperature_F() {
        return ambientMinTemperature_F;
    }

    public void setAmbientMinTemperature_F(int ambientMinTemperature_F) {
        this.ambientMinTemperature_F = ambientMinTemperature_F;
    }

    public int getAmbientMaxTemperature_C() {
        return ambientMaxTemperature_C;
    }

    public void setAmbientMaxTemperature_C(int ambientMaxTemperature_C) {
        this.ambientMaxTemperature_C = ambientMaxTemperature_C;
    }

    public int getAmbientMaxTemperature_F() {
        return ambientMaxTemperature_F;
    }

    public void setAmbientMaxTemperature_F(int ambientMaxTemperature_F) {
        this.ambientMaxTemperature_F = ambientMaxTemperature_F;
    }

    public double getAlarmTemperaturePercent() {
        return alarmTemperaturePercent;
    }

    public void setAlarmTemperaturePercent(double alarmTemperaturePercent) {
        this.alarmTemperaturePercent = alarmTemperaturePercent;
    }

    public long getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(long timerStart) {
        this.timerStart = timerStart;
    }

    public long getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(long timerEnd) {
        this.timerEnd = timerEnd;
    }

    public int getCurrentUnit() {
        return currentUnit;
    }

    public void setCurrentUnit(int currentUnit) {
        this.currentUnit = currentUnit;
    }

    public int getAlarmTemperature_C() {
        return alarmTemperature_C;
    }

    public void setAlarmTemperature_C(int alarmTemperature_C) {
        this.alarmTemperature_C = alarmTemperature_C;
    }

    public int getAlarmTemperature_F() {
        return alarmTemperature_F;
    }

    public void setAlarmTemperature_F(int alarmTemperature_F) {
        this.alarmTemperature_F = alarmTemperature_F;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    @Override
    public String toString() {
        return "ProbeBean{"
                + "mac=" + mac
                + ", cookingId=" + cookingId
                + ", foodType=" + foodType
                + ", foodRawness=" + foodRawness
                + ", targetTemperature_C=" + targetTemperature_C
                + ", targetTemperature_F=" + targetTemperature_F
                + ", ambientMinTemperature_C=" + ambientMinTemperature_C
                + ", ambientMinTemperature_F=" + ambientMinTemperature_F
                + ", ambientMaxTemperature_C=" + ambientMaxTemperature_C
                + ", ambientMaxTemperature_F=" + ambientMaxTemperature_F
                + ", alarmTemperaturePercent=" + alarmTemperaturePercent
                + ", timerStart=" + timerStart
                + ", timerEnd=" + timerEnd
                + ", currentUnit=" + currentUnit
                + ", alarmTemperature_C=" + alarmTemperature_C
                + ", alarmTemperature_F=" + alarmTemperature_F
                + ", reMark=" + reMark + '}';
    }
}
