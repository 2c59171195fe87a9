/*
 * Holds one probe reading as a plain mutable bean: a creation time, internal, ambient and target
 * temperatures kept both as ints and as separate Celsius floats, a unit code, and x and y floats.
 * It does no conversion or validation. Every setter just stores its argument, and toString prints
 * all ten fields.
 */
package com.solretro.modulemeatprobe.bean;

public class DataLineBean {
    private long createTime;
    /**
     * These int temperatures and the Celsius float fields below are independent. Setting one never
     * updates the other, so callers keep each pair consistent themselves.
     */
    private int mInternalTemp;
    private int mAmbientTemp;
    private int mTargetTemp;
    private float x;
    private float y;
    /**
     * Stored as given; nothing in this bean reads it to choose between the int and Celsius values.
     */
    private int tempUnit;
    private float mInternalTempC;
    private float mAmbientTempC;
    private float mTargetTempC;

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getInternalTemp() {
        return mInternalTemp;
    }

    public void setInternalTemp(int internalTemp) {
        this.mInternalTemp = internalTemp;
    }

    public int getAmbientTemp() {
        return mAmbientTemp;
    }

    public void setAmbientTemp(int ambientTemp) {
        this.mAmbientTemp = ambientTemp;
    }

    public int getTargetTemp() {
        return mTargetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.mTargetTemp = targetTemp;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getInternalTempC() {
        return mInternalTempC;
    }

    public void setInternalTempC(float mInternalTempC) {
        this.mInternalTempC = mInternalTempC;
    }

    public float getAmbientTempC() {
        return mAmbientTempC;
    }

    public void setAmbientTempC(float mAmbientTempC) {
        this.mAmbientTempC = mAmbientTempC;
    }

    public float getTargetTempC() {
        return mTargetTempC;
    }

    public void setTargetTempC(float mTargetTempC) {
        this.mTargetTempC = mTargetTempC;
    }

    @Override
    public String  toString() {
        // Prints the unit and time first, then each int temperature followed by its Celsius float,
        // then x and y.
        return "DataLineBean{" +
                "tempUnit=" + tempUnit +
                ", createTime=" + createTime +
                ", mInternalTemp=" + mInternalTemp +
                ", mInternalTempC=" + mInternalTempC +
                ", mAmbientTemp=" + mAmbientTemp +
                ", mAmbientTempC=" + mAmbientTempC +
                ", mTargetTemp=" + mTargetTemp +
                ", mTargetTempC=" + mTargetTempC +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
