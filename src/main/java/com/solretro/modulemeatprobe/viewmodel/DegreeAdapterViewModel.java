/*
 * Keeps the doneness options for one food type in LiveData and makes sure exactly one entry is
 * checked after a rebuild. setFoodType must run first, because it fetches the list from FoodUtil
 * and preselects an entry. The setters then change the check flags on that same list and post it
 * again so observers redraw. The getters return the first checked entry, or a fixed fallback when
 * no list exists yet or nothing is checked.
 */
package com.solretro.modulemeatprobe.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solretro.modulemeatprobe.bean.FoodDegreeBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.List;

public class DegreeAdapterViewModel extends ViewModel {
    private final MutableLiveData<List<FoodDegreeBean>> mList = new MutableLiveData<>();

    public MutableLiveData<List<FoodDegreeBean>> getList() {
        return mList;
    }


    /**
     * Picks the degree to preselect: food type 10 always gets degree 2, and any other type gets
     * FoodUtil.getConvertDegree for the given unit. Each bean is then checked only if its type
     * equals that degree. The list from getFoodDegreeList must not be empty, because the fallback
     * reads index 0.
     */
    public void setFoodType(int unit,int foodType) {
        int degree;
        if (foodType == 10) {
            degree = 2;
        } else {
            degree = FoodUtil.getConvertDegree(foodType, unit);
        }

        List<FoodDegreeBean> degreeList = FoodUtil.getFoodDegreeList(foodType);
        boolean check = false;
        for (FoodDegreeBean foodDegreeBean : degreeList) {
            if (degree == foodDegreeBean.getType()) {
                foodDegreeBean.setCheck(true);
                check = true;
            } else {
                foodDegreeBean.setCheck(false);
            }
        }
        // For example, if the converted degree is 7 and no bean has type 7, the first bean ends up
        // as the only checked one.
        if (!check) {//没有找到默认的 选择第一个
            degreeList.get(0).setCheck(true);
        }
        mList.setValue(degreeList);

    }


    /**
     * An index outside 0..size-1 leaves every entry unchecked. setValue is called again on the
     * same list object so observers are told about the changed flags.
     */
    public void setCurIndex(int index) {
        if (mList.getValue() != null) {
            List<FoodDegreeBean> tempList = mList.getValue();

            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(i == index);
            }
            mList.setValue(tempList);
        }
    }

    /**
     * Returns 0 both when nothing is checked and when the first entry is checked, so callers
     * cannot tell these cases apart.
     */
    public int getCurIndex() {
        if (mList.getValue() != null) {
            List<FoodDegreeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isCheck()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Checks every entry whose type equals degree. If no entry matches, nothing stays checked.
     */
    public void setCurDegree(int degree) {
        if (mList.getValue() != null) {
            List<FoodDegreeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setCheck(tempList.get(i).getType() == degree);
            }
            mList.setValue(tempList);
        }
    }

    /**
     * 设置默认的熟度
     */
    public void setDefaultDegree(int unit) {
        if (mList.getValue() != null) {
            List<FoodDegreeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                // Compares each entry against FoodUtil.getDefaultDegree(unit), which is evaluated
                // again on every pass of the loop.
                tempList.get(i).setCheck(tempList.get(i).getType() == FoodUtil.getDefaultDegree(unit));
            }
            mList.setValue(tempList);
        }
    }

    /**
     * Falls back to 2, the same degree that setFoodType forces for food type 10.
     */
    public int getCurDegree() {
        if (mList.getValue() != null) {
            List<FoodDegreeBean> tempList = mList.getValue();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isCheck()) {
                    return tempList.get(i).getType();
                }
            }
        }
        return 2;
    }
}
