/*
 * Holds a selected temperature and its unit as LiveData, with fallbacks for unset or negative
 * values. setTemp writes both values together. The getters either repair the stored temperature or
 * return 0 when nothing has been stored.
 */
package com.solretro.modulemeatprobe.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SelectActivityViewModel extends ViewModel {

    private final MutableLiveData<Float> mTemp = new MutableLiveData<>();

    private final MutableLiveData<Integer> mTempUnit = new MutableLiveData<>();


    private final MutableLiveData<Integer> mId = new MutableLiveData<>();

    public MutableLiveData<Float> getTemp() {
        // Rewrites the stored value in place, so observers also see 68 rather than the 65535
        // marker.
        if (mTemp.getValue()!=null&&mTemp.getValue() == 65535) {//未设置过温度
            mTemp.setValue(68f);//默认68
        }
        return mTemp;
    }

    public MutableLiveData<Integer> getTempUnit() {
        return mTempUnit;
    }

    /**
     * A negative temperature is stored as 68, while the unit type is stored unchanged.
     */
    public void setTemp(float temp, int type) {
        if (temp < 0) {
            temp = 68f;
        }
        mTemp.setValue(temp);
        mTempUnit.setValue(type);
    }


    /**
     * Returns 0 while the id LiveData holds no value.
     */
    public int getIdValue() {
        if (mId.getValue() != null) {
            return mId.getValue();
        }
        return 0;
    }

    public float getCurTemp() {
        if (mTemp.getValue() != null) {
            return mTemp.getValue();
        }
        return 0;
    }




}
