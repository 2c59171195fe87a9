/*
 * Keeps one shared copy of the temperature unit and the temperature alarm range, and converts
 * readings and ranges for display. The unit is read lazily from SPBaroTempHygrometer, and
 * setTempUnit writes it back there and to the Device row. The alarm is taken from the device
 * config on the first getTempAlarm call and replaced by the setWarn methods. Alarm bounds are
 * stored in the TYPE_UNIT_C scale and converted with UnitUtils only when the current unit is
 * TYPE_UNIT_F.
 */
package com.solretro.module005cbarotemphygrometer.util;

import com.solretro.module005cbarotemphygrometer.bean.ConfigBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.NumUtils;
import com.normevik.modulebase.utils.UnitUtils;

/**
 * 温度工具类
 */
public class TemperatureUtil {

    /**
     * 计量单位常量：℃,℉
     */
    public static final String UNIT_TEMP_C = "℃";
    public static final String UNIT_TEMP_F = "℉";
    /**
     * 数值范围
     */
    public static final int[] RANGE_TEMP_C = new int[]{-30, 70};
    /**
     * The two ranges cover the same span: -30 and 70 in ℃ are -22 and 158 in ℉.
     */
    public static final int[] RANGE_TEMP_F = new int[]{-22, 158};

    public static final int TYPE_UNIT_C = 0; //℃
    public static final int TYPE_UNIT_F = 1; //℉

    /**
     * Reused by every getWarnSelectRange call, so an array returned earlier is overwritten by the
     * next call.
     */
    private int[] tempCustomRange;//用于自定义数值范围
    private ConfigBean.AlarmParams tempAlarm;
    /**
     * 单位未初始化
     */
    private static final int UN_INIT = -1;
    /**
     * 等于 UN_INIT 表示温度单位未初始化
     */
    private int tempUnit = UN_INIT;


    /**
     * Private so that the holder below creates the only instance; the JVM builds it on the first
     * getInstance call, when SingleHolder is loaded.
     */
    private TemperatureUtil() {
        tempCustomRange = new int[2];
    }

    public static TemperatureUtil getInstance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static TemperatureUtil INSTANCE = new TemperatureUtil();
    }


    //======================================温度单位 start===================================================
    public int getTempUnit() {
        // Reads the stored unit only once; after that the cached value is returned until
        // setTempUnit or clearData changes it.
        if (tempUnit == UN_INIT) {
            tempUnit = SPBaroTempHygrometer.getInstance().getTempUnitType();
        }
        return tempUnit;
    }

    /**
     * type 为温度单位常量
     *
     * @param type   {@link TemperatureUtil}
     */
    public void setTempUnit(int type, Device device) {
        // Updates the cache, the device's unit1 column and SPBaroTempHygrometer together, so
        // getTempUnit agrees with what was saved; a null device skips only the database write.
        tempUnit = type;
        if (device != null) {
            device.setUnit1(type);
            DBHelper.getInstance().updateDevice(device);
        }
        SPBaroTempHygrometer.getInstance().setTempUnitType(type);
    }


    /**
     * 温度单位对应的显示字符串
     *
     * @param type 温度单位常量
     * @return 温度单位字符串
     */
    public static String getUnitStr(int type) {
        // Any value other than TYPE_UNIT_F, including UN_INIT, yields ℃.
        return type == TYPE_UNIT_F ? UNIT_TEMP_F : UNIT_TEMP_C;
    }


    public String getCurUnitShow() {
        return getUnitStr(getTempUnit());
    }

    public static int[] getWarnRange(int tempUnit) {
        return tempUnit == TYPE_UNIT_F ? RANGE_TEMP_F : RANGE_TEMP_C;
    }


    public ConfigBean.AlarmParams getTempAlarm(Device device) {
        // Built from the first device passed in and then kept; later calls return that cached
        // alarm whatever device they pass, until clearData or a setWarn method replaces it.
        if (tempAlarm == null) {
            tempAlarm = new DeviceConfigHelper.Builder(device).build().getConfigBean().getTemperatureAlarm();
        }
        return tempAlarm;
    }


    /**
     * 温度范围
     *
     * @return 对应单位的温度数据
     */
    public int[] getWarnSelectRange(ConfigBean.AlarmParams params) {
        // Stored bounds are shown as they are in ℃ mode; in ℉ mode each is converted with
        // UnitUtils.CToF, and the int cast drops the fraction, truncating toward zero.
        if (getTempUnit() == TYPE_UNIT_F) {//默认摄氏度
            tempCustomRange[0] = (int) UnitUtils.CToF(params.getLowerValue());
            tempCustomRange[1] = (int) UnitUtils.CToF(params.getUpperValue());
        } else {
            tempCustomRange[0] = params.getLowerValue();
            tempCustomRange[1] = params.getUpperValue();
        }
        return tempCustomRange;
    }


    /**
     * 此处是用户选择时同步的数据
     *
     * @param minValue  最小值
     * @param maxValue  最大值
     * @param isEnabled 是否打开
     * @return 新的报警参数
     */
    public ConfigBean.AlarmParams setWarnSelectRange(Device device, int minValue, int maxValue, int isEnabled) {
        // Input arrives in the unit shown on screen, so ℉ picks are turned back with
        // UnitUtils.FToC before storing, again truncated toward zero by the int cast.
        if (getTempUnit() == TYPE_UNIT_F) {//默认摄氏度
            minValue = (int) UnitUtils.FToC(minValue);
            maxValue = (int) UnitUtils.FToC(maxValue);
        }
        tempAlarm = new ConfigBean.AlarmParams(isEnabled, minValue, maxValue);
        return tempAlarm;
    }


    /**
     * Takes bounds that are already in ℃ and stores them without checking the current unit.
     */
    public ConfigBean.AlarmParams setWarnSelectRangeC(int minValue, int maxValue, int isEnabled) {
        tempAlarm = new ConfigBean.AlarmParams(isEnabled, minValue, maxValue);
        return tempAlarm;
    }

    public float getShowTemp(float temp) {
        // Converts only in ℉ mode, then formats the value to one decimal through NumUtils and
        // parses that text back to a float.
        float value = TYPE_UNIT_F == getTempUnit() ? UnitUtils.CToF(temp) : temp;
        return Float.parseFloat(NumUtils.getFloatRoundHalfUp(value, 1));
    }

    public String getShowTempWithUnit(float temp) {
        temp = getShowTemp(temp);
        // The float prints through Float.toString, so a whole reading keeps its .0; for example,
        // 23.0 becomes "23.0 ℃".
        return temp + " " + getUnitStr(getTempUnit());
    }
    /**
     * Forgets the cached unit and alarm, so that the next device reads its own.
     */
    public void clearData() {
        tempUnit = UN_INIT;
        tempAlarm = null;
    }
    //======================================温度单位 end===================================================
}
