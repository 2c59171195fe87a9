/*
 * Holds nine food type entries, types 0 to 8, as LiveData and tracks which of them is checked.
 * setFoodType always builds a fresh list, which drops any earlier check state. The other methods
 * change or read the check flags on that list and post it again so observers update. Until
 * setFoodType runs, the setters do nothing and the getters return 0.
 */
package com.solretro.modulemeatprobe.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solretro.modulemeatprobe.bean.FoodTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapterViewModel extends ViewModel {
    private final MutableLiveData<List<FoodTypeBean>> mList = new MutableLiveData<>();

    public MutableLiveData<List<FoodTypeBean>> getList() {
        return mList;
    }

    /**
     * Type 10 is treated as type 0. For example, setFoodType(10) checks the entry with type 0, and
     * getCurType then returns 0. Any value outside 0..8 other than 10 leaves every entry
     * unchecked.
     */
    public void setFoodType(int type) {
        if (type==10){
            type = 0;
        }
        List<FoodTypeBean> tempList = new ArrayList<>();
        tempList.add(new FoodTypeBean(0, type == 0));
        tempList.add(new FoodTypeBean(1, type == 1));
        tempList.add(new FoodTypeBean(2, type == 2));
        tempList.add(new FoodTypeBean(3, type == 3));
        tempList.add(new FoodTypeBean(4, type == 4));
        tempList.add(new FoodTypeBean(5, type == 5));
        tempList.add(new FoodTypeBean(6, type == 6));
        tempList.add(new FoodTypeBean(7, type == 7));
        tempList.add(new FoodTypeBean(8, type == 8));
        mList.setValue(tempList);
    }


    /**
     * An index outside 0..8 unchecks every entry, and getCurIndex then returns 0.
     */
    public void setCurIndex(int index) {
        if (mList.getValue() != null) {
            List<FoodTypeBean> tempList = mList.getValue();

            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(i == index);
            }
            mList.setValue(tempList);
        }
    }

    public int getCurIndex() {
        if (mList.getValue() != null) {
            List<FoodTypeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isCheck()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Because types and positions are both 0..8, this gives the same result as
     * setCurIndex(foodType) for types in that range.
     */
    public void setCurType(int foodType){
        if (mList.getValue() != null) {
            List<FoodTypeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(tempList.get(i).getType() == foodType);
            }
            mList.setValue(tempList);
        }
    }
    /**
     * Returns 0 when nothing is checked, which looks the same as a checked type 0.
     */
    public int getCurType(){
        if (mList.getValue() != null) {
            List<FoodTypeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isCheck()) {
                    return tempList.get(i).getType();
                }
            }
        }
        return 0;
    }

}
