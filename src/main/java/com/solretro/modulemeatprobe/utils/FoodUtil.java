/*
 * Maps the integer codes for meat type, doneness, cook mode, alert type and temperature unit to
 * display strings, icons, doneness choices and default target temperatures, and converts between
 * Celsius and Fahrenheit. Types 3 to 7 share one rule set (well done or custom only), type 8 has
 * only custom, and every other type, 0 included, gets the full doneness range 0 to 4.
 * getFoodDegreeList, getDefaultDegree, getRealDegree, getConvertDegree and the degree-text methods
 * all encode this split, so a change to one has to be matched in the others. It also formats
 * second counts and tests deadlines and sentinel readings.
 */
package com.solretro.modulemeatprobe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.FoodDegreeBean;

import java.util.ArrayList;
import java.util.List;

public class FoodUtil {

    /**
     * 获得温度单位
     */
    public static String getTempUnitStr(Context context, int type) {
        // Any type other than 1 yields Celsius; context is not read.
        if (type == 1)//华氏度
            return "℉";
        return "℃";
    }

    /**
     * 获得报警类型文字
     */
    public static String getAlertTypeStr(Context context, int type) {
        // Unknown codes, 0 included, fall to the ring-only text.
        switch (type) {
            case 1:
                return context.getString(R.string.food_alert_type_shock_txt);//震动
            case 2:
                return context.getString(R.string.food_alert_type_ring_and_shock_txt);//响铃震动
            default:
                return context.getString(R.string.food_alert_type_ring);//响铃
        }
    }

    /**
     * 获得模式类型的文字
     */
    public static String getCookModeStr(Context context, int type) {
        // Only 1 selects the barbecue text; every other value gives oven.
        if (type == 1)
            return context.getString(R.string.food_cook_mode_barbecue);
        return context.getString(R.string.food_cook_mode_oven);
    }

    /**
     * 获得食物类型文字
     */
    public static String getFoodTypeStr(Context context, int type) {
        // Code 0 and any unlisted code give the beef text. The icon methods below use the same
        // numbering with 0 as beef.
        switch (type) {
            case 1:
                return context.getString(R.string.food_veal);
            case 2:
                return context.getString(R.string.food_lamb);
            case 3:
                return context.getString(R.string.food_pork);
            case 4:
                return context.getString(R.string.food_chicken);
            case 5:
                return context.getString(R.string.food_turkey);
            case 6:
                return context.getString(R.string.food_fish);
            case 7:
                return context.getString(R.string.food_hamburger);
            case 8:
                return context.getString(R.string.food_other);
            default:
                return context.getString(R.string.food_beef);
        }
    }

    /**
     * 根据熟度获得熟度的文字，未知熟度返回空字符串
     */
    public static String getFoodDegreeStr(Context context, int degree) {
        // Degree codes run 0 to 4. Any other value returns an empty string rather than a fallback
        // text.
        switch (degree) {
            case 0:
                return context.getString(R.string.food_mrare);
            case 1:
                return context.getString(R.string.food_medium);
            case 2:
                return context.getString(R.string.food_mwell);
            case 3:
                return context.getString(R.string.food_well_done);
            case 4:
                return context.getString(R.string.food_diy);
            default:
                return "";
        }
    }

    /**
     * 获得食物熟度的文字
     */
    public static String getFoodDegreeStr(Context context, int type, int degree) {
        // For types 3 to 7, degree 1 reads as custom and anything else as well done, matching
        // getRealDegree's output. For example, getRealDegree(3, 4) = 1 gives custom, and
        // getRealDegree(3, 3) = 0 gives well done. For the full-range types an unknown degree
        // falls back to medium, unlike the two-argument overload.
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (degree == 1)
                    return context.getString(R.string.food_diy);
                return context.getString(R.string.food_well_done);
            case 8:
                return context.getString(R.string.food_diy);
            default:
                switch (degree) {
                    case 0:
                        return context.getString(R.string.food_mrare);
                    case 2:
                        return context.getString(R.string.food_mwell);
                    case 3:
                        return context.getString(R.string.food_well_done);
                    case 4:
                        return context.getString(R.string.food_diy);
                    default:
                        return context.getString(R.string.food_medium);
                }
        }
    }

    /**
     * 获得食物熟度的文字
     * @param type 肉的种类，是在默认设置或自定义温度的时候，需要用到这个type，当type是猪肉、鸡肉、火鸡、鱼肉、汉堡等，Medium rare、Medium、Medium well的熟度都等于Well done；
     * @param degree 熟度的种类
     * @return 熟度的文字
     */
    public static String getFoodDefaultDegreeStr(Context context, int type, int degree) {
        // Same branches as the three-argument getFoodDegreeStr, so both return identical text for
        // every input; an edit to one has to be copied to the other.
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (degree == 1)
                    return context.getString(R.string.food_diy);
                return context.getString(R.string.food_well_done);
            case 8:
                return context.getString(R.string.food_diy);
            default:
                switch (degree) {
                    case 0:
                        return context.getString(R.string.food_mrare);
                    case 2:
                        return context.getString(R.string.food_mwell);
                    case 3:
                        return context.getString(R.string.food_well_done);
                    case 4:
                        return context.getString(R.string.food_diy);
                    default:
                        return context.getString(R.string.food_medium);
                }
        }
    }

    /**
     * 获得肉类型选择的类型列表
     *
     * @param type 肉的类型
     * @return 熟度列表
     */
    public static List<FoodDegreeBean> getFoodDegreeList(int type) {
        // A fresh list is built on each call, with every entry constructed with false. For
        // example, type 5 gives codes [3, 4], type 8 gives [4], and type 0 or any unlisted type
        // gives [0, 1, 2, 3, 4].
        List<FoodDegreeBean> mList = new ArrayList<>();
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                mList.add(new FoodDegreeBean(3, false));
                mList.add(new FoodDegreeBean(4, false));
                break;
            case 8:
                mList.add(new FoodDegreeBean(4, false));
                break;
            default:
                mList.add(new FoodDegreeBean(0, false));
                mList.add(new FoodDegreeBean(1, false));
                mList.add(new FoodDegreeBean(2, false));
                mList.add(new FoodDegreeBean(3, false));
                mList.add(new FoodDegreeBean(4, false));
                break;
        }
        return mList;
    }

    /**
     * 根据温度单位转换温度值  华 摄 = 0x00 | 华 华 = 0x01  | 摄 摄 = 0x00 |  摄 华 = 0x01
     *
     * @param temp 温度
     * @param fromUnit 被转换的温度单位
     * @param toUnit   转换要设定的单位
     */
    public static float getTemp(float temp, int fromUnit, int toUnit) {
        // Only toUnit == 0 converts to Celsius. Any other target converts to Fahrenheit, and
        // fromUnit is only compared, never range-checked. For example, getTemp(100, 0, 1) gives
        // 212.
        if (fromUnit == toUnit)
            return temp;
        if (toUnit == 0)//摄
            return getCByF(temp);
        return getFByC(temp);
    }

    /**
     * 根据秒返回：00:00:00 的格式
     */
    public static String getTimeBySecond(int second) {
        // Negative input shows zero, and hours are not capped at 24 or two digits. For example,
        // 3725 gives 1 h, 2 min, 5 s, so "01:02:05"; 360000 gives "100:00:00".
        if (second < 0)
            return "00:00:00";
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Every unlisted type, such as 9, 10 or a negative value, gets the no-settings icon.
     */
    public static Drawable getFoodTypeIcon(Context context, int type) {
        Drawable mDrawable;
        switch (type) {
            case 0:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_beef_icon1);
                break;
            case 1:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_veal_icon1);
                break;
            case 2:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_lamb_icon1);
                break;
            case 3:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_pork_icon1);
                break;
            case 4:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_chicken_icon1);
                break;
            case 5:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_turkey_icon1);
                break;
            case 6:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_fish_icon1);
                break;
            case 7:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_hamburger_icon1);
                break;
            case 8:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_other_icon1);
                break;
            default:
                mDrawable = ContextCompat.getDrawable(context, R.drawable.foodtem_home_no_settings_icon2);
                break;
        }
        return mDrawable;
    }

    public static Drawable getFoodTypeDrawable(Context mContext, int type, boolean isConnect) {
        // Stays null for any type not listed, such as 9 or -1, so callers must handle a null
        // result. Type 10 ignores isConnect.
        Drawable mDrawable = null;
        switch (type) {
            case 0:
                // icon1 when connected and icon2 otherwise; the same pattern repeats for types 0
                // to 8.
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_beef_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_beef_icon2);
                break;
            case 1:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_veal_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_veal_icon2);
                break;
            case 2:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_lamb_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_lamb_icon2);
                break;
            case 3:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_pork_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_pork_icon2);
                break;
            case 4:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_chicken_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_chicken_icon2);
                break;
            case 5:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_turkey_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_turkey_icon2);
                break;
            case 6:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_fish_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_fish_icon2);
                break;
            case 7:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_hamburger_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_hamburger_icon2);
                break;
            case 8:
                if (isConnect)
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_other_icon1);
                else
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_other_icon2);
                break;
            case 10:
                mDrawable = ContextCompat.getDrawable(mContext, R.drawable.foodtem_home_no_settings_icon);
                break;
        }
        return mDrawable;
    }

    /**
     * 检查任务是否超时
     *
     * @param time 毫秒时间戳
     * @return 是否超时
     */
    public static boolean checkWork(long time) {
        // Values of 10000 or less count as unset and are never overdue, so 0 returns false even
        // though it lies in the past. Otherwise the result is true once the wall clock reaches
        // time.
        return time > 10000 && System.currentTimeMillis() >= time;
    }

    public static float getFByC(float c) {
        // For example, 100 gives 1.8 × 100 + 32 = 212.
        return (1.8f * c) + 32;
    }

    public static float getCByF(float f) {
        // Inverse of getFByC: 212 gives (212 − 32) / 1.8 = 100, within float rounding.
        return (f - 32) / 1.8f;
    }

    /**
     * 获得真正的熟度数值
     */
    public static int getRealDegree(int type, int degree) {
        // For types 3 to 7, codes 0 to 3 collapse to 0 and code 4 to 1; type 8 is always 0; other
        // types keep degree unchanged.
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (degree <= 3)
                    return 0;
                return 1;
            case 8:
                return 0;
            default:
                return degree;
        }
    }

    /**
     * 根据肉的种类，获得默认的熟度
     */
    public static int getDefaultDegree(int type) {
        // Each default is in the list getFoodDegreeList builds for that type: 3 for types 3 to 7,
        // 4 for type 8, and 2 otherwise.
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 3;
            case 8:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * 当前对应肉的种类，转成BLE的熟度值
     */
    public static int getConvertDegree(int type, int degree) {
        // Undoes getRealDegree for types 3 to 7: getRealDegree(4, 3) = 0 maps back to 3, and
        // getRealDegree(4, 4) = 1 maps back to 4. Type 8 always gives 4, and other types pass
        // degree through.
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                switch (degree) {
                    case 0:
                    case 3:
                        return 3;
                    default:
                        return 4;
                }
            case 8:
                return 4;
            default:
                return degree;
        }

    }

    /**
     * 根据肉类种类和熟度获得默认温度
     */
    public static float getFoodTemp(int type, int degree) {
        // The initial 68 survives only when the veal or beef branch gets a degree outside 0 to 3,
        // since those inner switches have no default; getFoodTemp(0, 4) returns 68. Lamb's default
        // gives 72 instead.
        float temp = 68;
        switch (type) {
            case 2://羊肉
                switch (degree) {
                    case 0://rare
                        temp = 55f;
                        break;
                    case 1://Medium
                        temp = 63f;
                        break;
                    case 3://Well done
                        temp = 75f;
                        break;
                    case 2://Medium well
                    default:
                        temp = 72f;
                        break;
                }
                break;
            case 1://小牛肉
                switch (degree) {
                    case 0://rare
                        temp = 57f;
                        break;
                    case 1://Medium
                        temp = 63f;
                        break;
                    case 2://Medium well
                        temp = 68f;
                        break;
                    case 3://Well done
                        temp = 73f;
                        break;
                }
                break;
            case 3://猪肉
            case 4://鸡肉
            case 5://火鸡肉
                // Types 3 to 8 ignore degree entirely.
                temp = 79f;
                break;
            case 6://鱼肉
                temp = 63f;
                break;
            case 7://汉堡肉
                temp = 71f;
                break;
            case 8://其他肉
                temp = 88f;
                break;
            default://牛肉
                switch (degree) {
                    case 0://rare
                        temp = 57f;
                        break;
                    case 1://Medium
                        temp = 63f;
                        break;
                    case 2://Medium well
                        temp = 68f;
                        break;
                    case 3://Well done
                        temp = 74f;
                        break;
                }
                break;
        }
        return temp;
    }

    public static boolean isAvailableTemp(float f) {
        // Rejects three sentinel readings by exact float equality; any other value, negatives
        // included, passes.
        return f != -16383 && f != 32767 && f != 65535;
    }
}
