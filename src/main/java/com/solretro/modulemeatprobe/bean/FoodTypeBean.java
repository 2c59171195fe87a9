package com.solretro.modulemeatprobe.bean;

/**
 * One entry of the food type list (codes in FoodUtil) and whether it is the one chosen.
 */
public class FoodTypeBean {
    private final int type;
    private boolean check;

    public FoodTypeBean(int type, boolean check) {
        this.type = type;
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
