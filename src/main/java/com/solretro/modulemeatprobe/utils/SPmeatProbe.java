/*
 * Persists the meat-probe module's settings and cooking state in one private SharedPreferences
 * file through static getters and setters. `init` must run before any other call: it caches the
 * context, the preferences object and a single editor that every setter reuses. Most keys join a
 * base name, the current device id and, for per-probe values, an index with commas; probe-bound
 * keys add a MAC address instead. Each setter commits right away, and each getter returns a fixed
 * default when its key was never written.
 */
package com.solretro.modulemeatprobe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPmeatProbe {


    /**
     * Name of the preferences file; every key below lives in this one file.
     */
    private static final String FILE_NAME = "SP_MEAT_PROBE";

    /**
     * Static state shared by all methods; these stay null until init runs, so any getter or setter
     * called earlier throws a NullPointerException.
     */
    private static Context sContext;
    private static SPmeatProbe sPmeatProbe;
    private static SharedPreferences sSp;
    /**
     * One editor shared by every setter, so edits from different setters go through the same
     * object before each commit.
     */
    private static SharedPreferences.Editor sEditor;


    /**
     * Must be called once before use; calling it again replaces the cached preferences and editor.
     */
    public static void init(Context context) {
        sContext = context;
        sSp = sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sEditor = sSp.edit();
        sEditor.apply();
    }

    /**
     * 保存设备id   外键
     */
    private static final String DEVICE_ID = "DEVICE_ID";

    /**
     * cookMode
     */
    private static final String COOK_MODE = "COOK_MODE";

    /**
     * 温度单位
     */
    private static final String TEMP_UNIT = "TEMP_UNIT";

    /**
     * 食材类型
     */
    private static final String FOOD_TYPE = "FOOD_TYPE";

    /**
     * 肉的成熟度
     */
    private static final String DEGREE = "DEGREE";

    /**
     * 烹饪目标温度
     */
    private static final String TARGET_TEMP = "TARGET_TEMP";
    /**
     * Celsius and Fahrenheit target temperatures are kept under separate keys, and nothing here
     * converts one into the other.
     */
    private static final String TARGET_TEMP_C = "TARGET_TEMP_C";
    private static final String TARGET_TEMP_F = "TARGET_TEMP_F";

    /**
     * DIY temperatures likewise have separate Celsius and Fahrenheit keys.
     */
    private static final String DIY_TEMP_C = "DIY_TEMP_C";
    private static final String DIY_TEMP_F = "DIY_TEMP_F";

    /**
     * 预警温度
     */
    private static final String ALARM_TEMP = "ALARM_TEMP";
    /**
     * Per-probe alarm temperatures in each unit, separate from the single per-device ALARM_TEMP
     * value.
     */
    private static final String ALARM_TEMP_C = "ALARM_TEMP_C";
    private static final String ALARM_TEMP_F = "ALARM_TEMP_F";

    /**
     * 预警开关
     */
    private static final String ALARM_TEMP_BOOLEAN = "ALARM_TEMP_BOOLEAN";

    /**
     * 预警类型
     */
    private static final String ALERT_TYPE = "ALERT_TYPE";

    private static final String END_WORK = "END_WORK";

    /**
     * diy模式的温度
     */
    private static final String DIY_TEMP = "DIY_TEMP";

    /**
     * 环境温度最小值
     */
    private static final String AMBIENT_TEMP_MIN_C = "AMBIENT_TEMP_MIN_C";
    /**
     * Ambient limits are stored per device only, not per probe index.
     */
    private static final String AMBIENT_TEMP_MIN_F = "AMBIENT_TEMP_MIN_F";

    /**
     * 环境温度最大值
     */
    private static final String AMBIENT_TEMP_MAX_C = "AMBIENT_TEMP_MAX_C";
    private static final String AMBIENT_TEMP_MAX_F = "AMBIENT_TEMP_MAX_F";
    /**
     * 开始时间戳
     */
    private static final String START_STAMP = "START_STAMP";

    /**
     * 保存停止时间戳
     */
    private static final String STOP_STAMP = "STOP_STAMP";

    /**
     * 保存探针数量
     */
    private static final String PROBE_NUM = "PROBE_NUM";

    /**
     * 开始工作
     */
    private static final String START_DATA = "START_DATA";

    /**
     * 正在改变单位
     */
    private static final String IS_CHANGE_UNIT = "IS_CHANGE_UNIT";

    /**
     * 选择的食材单位
     */
    private static final String SELECT_FOOD_UNIT = "SELECT_FOOD_UNIT";

    /**
     * 是否预警
     */
    private static final String IS_ALARM = "IS_ALARM";

    /**
     * 精选烹饪下一阶梯完成
     */
    private static final String TARGET_COMPLETE = "TARGET_COMPLETE";

    /**
     * 烹饪完成百分比数据
     */
    private static final String ALARM_PERCENT = "ALARM_PERCENT";

    /**
     * Joined straight onto the probe MAC with no separator, so probe MAC "AA" on device 5 gives
     * the key "BOUNDED_PROBE_MACAA,5".
     */
    private static final String BOUNDED_PROBE_MAC = "BOUNDED_PROBE_MAC";

    private static final String IS_BOUND_PROBE = "IS_BOUND_PROBE";

    private static final String PROBE_GUIDE = "PROBE_GUIDE"; // 探针插入引导
    private static final String GET_PROBE_INFO = "GET_PROBE_INFO"; // 是否已获取探针信息

    /**
     * Combined with the device id, so each device keeps its own version string.
     */
    private static final String DEVICE_VERSION = "DEVICE_VERSION";


    /**
     * The id becomes part of most other keys, so changing it switches every device-scoped read and
     * write to a new key set; values saved under the old id stay in the file.
     */
    public static void setDeviceId(long id) {
        sEditor.putLong(DEVICE_ID, id);
        sEditor.commit();
    }

    /**
     * Returns -1 when no id is stored, and device-scoped keys then end in ",-1", for example
     * "TEMP_UNIT,-1".
     */
    public static long getDeviceId() {
        return sSp.getLong(DEVICE_ID, -1);
    }

    /**
     * ----------- ↑↑↑↑↑↑ 在其之上，与设备无关 ↑↑↑↑↑↑------------------ *
     **/

    public static void setGetProbeInfo(String mac, boolean isGot) {
        // The MAC comes first and no device id is added, so the flag for a given MAC is shared
        // across all device ids, for example "AA,GET_PROBE_INFO".
        String key = mac + "," + GET_PROBE_INFO;
        sEditor.putBoolean(key, isGot);
        sEditor.commit();
    }

    public static boolean getGetProbeInfo(String mac) {
        String key = mac + "," + GET_PROBE_INFO;
        return sSp.getBoolean(key, false);
    }

    /**
     * Same key shape as the probe-info flag, keyed by the device MAC; it reads false until it is
     * set.
     */
    public static void setBoundProbeOk(String deviceMac, boolean isfinish) {
        String key = deviceMac + "," + IS_BOUND_PROBE;
        sEditor.putBoolean(key, isfinish);
        sEditor.commit();
    }

    public static boolean getBoundProbeOk(String deviceMac) {
        String key = deviceMac + "," + IS_BOUND_PROBE;
        return sSp.getBoolean(key, false);
    }

    /**
     * The caller's key is used exactly as given, with no prefix or device id, so it shares the
     * namespace of the whole file.
     */
    public static void setDefaultMark(String key, String name) {
        sEditor.putString(key, name);
        sEditor.commit();
    }

    public static String getDefaultMark(String key) {
        return sSp.getString(key, "");
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCash() {
        sEditor.clear();
        sEditor.commit();
    }

    public static void setDeviceVersion(String version) {
        // The key is "DEVICE_VERSION,<id>", and the getter's default is a single space rather than
        // an empty string.
        String key = DEVICE_VERSION + "," + getDeviceId();
        sEditor.putString(key, version);
        sEditor.commit();
    }

    public static String getDeviceVersion() {
        String key = DEVICE_VERSION + "," + getDeviceId();
        return sSp.getString(key, " ");
    }

    public static void setAlertType(int type) {
        String key = ALERT_TYPE + "," + getDeviceId();
        sEditor.putInt(key, type);
        sEditor.commit();
    }

    public static int getAlertType() {
        String key = ALERT_TYPE + "," + getDeviceId();
        return sSp.getInt(key, 0);
    }

    /**
     * One alarm temperature per device; an unset value reads as -1000f, which is outside any real
     * setting.
     */
    public static void setAlarmTemp(float temp) {
        String key = ALARM_TEMP + "," + getDeviceId();
        sEditor.putFloat(key, temp);
        sEditor.commit();
    }

    public static float getAlarmTemp() {
        String key = ALARM_TEMP + "," + getDeviceId();
        return sSp.getFloat(key, -1000f);
    }

    public static void setAlarmTempBoolean(boolean alarm) {
        String key = ALARM_TEMP_BOOLEAN + "," + getDeviceId();
        sEditor.putBoolean(key, alarm);
        sEditor.commit();
    }

    public static boolean getAlarmTempBoolean() {
        String key = ALARM_TEMP_BOOLEAN + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }

    /**
     * Per-device flag that reads false until it is set.
     */
    public static void setEndWork(boolean isEndWork) {
        String key = END_WORK + "," + getDeviceId();
        sEditor.putBoolean(key, isEndWork);
        sEditor.commit();
    }

    public static boolean getEndWork() {
        String key = END_WORK + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }





    /**
     * Stored as a plain int with default 0; stored temperatures are not converted when this
     * changes.
     */
    public static void setTempUnit(int unit) {
        String key = TEMP_UNIT + "," + getDeviceId();
        sEditor.putInt(key, unit);
        sEditor.commit();
    }

    public static int getTempUnit() {
        String key = TEMP_UNIT + "," + getDeviceId();
        return sSp.getInt(key, 0);
    }

    public static void setCookMode(int cookMode) {
        String key = COOK_MODE + "," + getDeviceId();
        sEditor.putInt(key, cookMode);
        sEditor.commit();
    }

    public static int getCookMode() {
        String key = COOK_MODE + "," + getDeviceId();
        return sSp.getInt(key, 0);
    }



    /**
     * Per-probe key, for example device 7 and index 1 give "FOOD_TYPE,7,1".
     */
    public static void setFoodType(int index, int foodType) {
        String key = FOOD_TYPE + "," + getDeviceId() + "," + index;
        sEditor.putInt(key, foodType);
        sEditor.commit();
    }

    /**
     * After removal, getFoodType for this index returns its default of 10 again.
     */
    public static void removeFoodType(int index) {
        String key = FOOD_TYPE + "," + getDeviceId() + "," + index;
        sEditor.remove(key);
        sEditor.commit();
    }

    public static int getFoodType(int index) {
        String key = FOOD_TYPE + "," + getDeviceId() + "," + index;
        return sSp.getInt(key, 10);
    }



    /**
     * Per-probe maturity degree; an unset index reads as 2.
     */
    public static void setDegree(int index, int degree) {
        String key = DEGREE + "," + getDeviceId() + "," + index;
        sEditor.putInt(key, degree);
        sEditor.commit();
    }

    public static int getDegree(int index) {
        String key = DEGREE + "," + getDeviceId() + "," + index;
        return sSp.getInt(key, 2);
    }



    public static void setTargetTemp(int index, float targetTemp) {
        String key = TARGET_TEMP + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, targetTemp);
        sEditor.commit();
    }

    /**
     * An unset target reads as 65535f.
     */
    public static float getTargetTemp(int index) {
        String key = TARGET_TEMP + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 65535f);
    }


    public static void setDiyTemp(int index, float diyTemp) {
        String key = DIY_TEMP + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, diyTemp);
        sEditor.commit();
    }

    public static float getDiyTemp(int index) {
        String key = DIY_TEMP + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 0.0f);
    }

    /**
     * diy 摄氏度
     * @param index
     * @param diyTemp
     */
    public static void setDiyTempC(int index, float diyTemp){
        String key = DIY_TEMP_C + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, diyTemp);
        sEditor.commit();
    }

    public static float getDiyTempC(int index){
        String key = DIY_TEMP_C + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 0.0f);
    }

    /**
     * diy 华氏度
     * @param index
     * @param diyTemp
     */
    public static void setDiyTempF(int index, float diyTemp){
        String key = DIY_TEMP_F + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, diyTemp);
        sEditor.commit();
    }

    /**
     * The Fahrenheit default of 32 matches the Celsius default of 0 in getDiyTempC.
     */
    public static float getDiyTempF(int index){
        String key = DIY_TEMP_F + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 32f);
    }

    /**
     * 摄氏度温度
     */
    public static void setTargetTempC(int index, float targetTemp) {
        String key = TARGET_TEMP_C + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, targetTemp);
        sEditor.commit();
    }

    /**
     * The defaults 100 and 212 are the same temperature in Celsius and Fahrenheit.
     */
    public static float getTargetTempC(int index) {
        String key = TARGET_TEMP_C + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 100f);
    }

    /**
     * 华氏度温度
     */
    public static void setTargetTempF(int index, float targetTemp) {
        String key = TARGET_TEMP_F + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, targetTemp);
        sEditor.commit();
    }

    public static float getTargetTempF(int index) {
        String key = TARGET_TEMP_F + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 212f);
    }



    public static void setAlarmTempC(int index, float alarmTemp) {
        String key = ALARM_TEMP_C + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, alarmTemp);
        sEditor.commit();
    }

    /**
     * The defaults 0 and 32 are again one temperature in the two units.
     */
    public static float getAlarmTempC(int index) {
        String key = ALARM_TEMP_C + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 0f);
    }

    public static void setAlarmTempF(int index, float alarmTemp) {
        String key = ALARM_TEMP_F + "," + getDeviceId() + "," + index;
        sEditor.putFloat(key, alarmTemp);
        sEditor.commit();
    }

    public static float getAlarmTempF(int index) {
        String key = ALARM_TEMP_F + "," + getDeviceId() + "," + index;
        return sSp.getFloat(key, 32f);
    }



    public static void setAmbientTempMinC(float temp) {
        String key = AMBIENT_TEMP_MIN_C + "," + getDeviceId();
        sEditor.putFloat(key, temp);
        sEditor.commit();
    }

    public static float getAmbientTempMinC() {
        String key = AMBIENT_TEMP_MIN_C + "," + getDeviceId();
        return sSp.getFloat(key, 0f);
    }

    public static void setAmbientTempMinF(float temp) {
        String key = AMBIENT_TEMP_MIN_F + "," + getDeviceId();
        sEditor.putFloat(key, temp);
        sEditor.commit();
    }

    public static float getAmbientTempMinF() {
        String key = AMBIENT_TEMP_MIN_F + "," + getDeviceId();
        return sSp.getFloat(key, 0f);
    }



    public static void setAmbientTempMaxC(float temp) {
        String key = AMBIENT_TEMP_MAX_C + "," + getDeviceId();
        sEditor.putFloat(key, temp);
        sEditor.commit();
    }

    public static float getAmbientTempMaxC() {
        String key = AMBIENT_TEMP_MAX_C + "," + getDeviceId();
        return sSp.getFloat(key, 0f);
    }

    public static void setAmbientTempMaxF(float temp) {
        String key = AMBIENT_TEMP_MAX_F + "," + getDeviceId();
        sEditor.putFloat(key, temp);
        sEditor.commit();
    }

    public static float getAmbientTempMaxF() {
        String key = AMBIENT_TEMP_MAX_F + "," + getDeviceId();
        return sSp.getFloat(key, 0f);
    }



    /**
     * Start and stop stamps are longs stored per probe index; each reads 0 until it is set.
     */
    public static void setStartStamp(int index, long stamp) {
        String key = START_STAMP + "," + getDeviceId() + "," + index;
        sEditor.putLong(key, stamp);
        sEditor.commit();
    }

    public static long getStartStamp(int index) {
        String key = START_STAMP + "," + getDeviceId() + "," + index;
        return sSp.getLong(key, 0);
    }



    public static void setStopStamp(int index, long stamp) {
        String key = STOP_STAMP + "," + getDeviceId() + "," + index;
        sEditor.putLong(key, stamp);
        sEditor.commit();
    }

    public static long getStopStamp(int index) {
        String key = STOP_STAMP + "," + getDeviceId() + "," + index;
        return sSp.getLong(key, 0);
    }



    /**
     * Probe count per device; it reads 1 when unset.
     */
    public static void setProbeNum(int num) {
        String key = PROBE_NUM + "," + getDeviceId();
        sEditor.putInt(key, num);
        sEditor.commit();
    }

    public static int getProbeNum() {
        String key = PROBE_NUM + "," + getDeviceId();
        return sSp.getInt(key, 1);
    }



    /**
     * Reads -1 until it is first set for this device.
     */
    public static void setStartData(int start) {
        String key = START_DATA + "," + getDeviceId();
        sEditor.putInt(key, start);
        sEditor.commit();
    }

    public static int getStartData() {
        String key = START_DATA + "," + getDeviceId();
        return sSp.getInt(key, -1);
    }



    public static void setIsChangeUnit(boolean isChangeUnit) {
        String key = IS_CHANGE_UNIT + "," + getDeviceId();
        sEditor.putBoolean(key, isChangeUnit);
        sEditor.commit();
    }

    public static boolean getIsChangeUnit() {
        String key = IS_CHANGE_UNIT + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }




    /**
     * Reads -1 when no food unit has been selected for this device.
     */
    public static void setSelectFoodUnit(int unit) {
        String key = SELECT_FOOD_UNIT + "," + getDeviceId();
        sEditor.putInt(key, unit);
        sEditor.commit();
    }

    public static int getSelectFoodUnit() {
        String key = SELECT_FOOD_UNIT + "," + getDeviceId();
        return sSp.getInt(key, -1);
    }



    public static void setIsAlarm(boolean alarm) {
        String key = IS_ALARM + "," + getDeviceId();
        sEditor.putBoolean(key, alarm);
        sEditor.commit();
    }

    public static boolean getIsAlarm() {
        String key = IS_ALARM + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }

    public static void setTargetComplete(boolean isComplete) {
        String key = TARGET_COMPLETE + "," + getDeviceId();
        sEditor.putBoolean(key, isComplete);
        sEditor.commit();
    }

    public static boolean getTargetComplete() {
        String key = TARGET_COMPLETE + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }


    /**
     * The double is stored as its string form, so 0.5 becomes "0.5"; callers read back a String
     * and must parse it.
     */
    public static void setAlarmPercent(double percent) {
        //烹饪百分比数据
        String key = ALARM_PERCENT + "," + getDeviceId();
        sEditor.putString(key, String.valueOf(percent));
        sEditor.commit();
    }

    public static String getAlarmPercent() {
        String key = ALARM_PERCENT + "," + getDeviceId();
        // Reads "0" when unset, which parses to 0.
        return sSp.getString(key, "0");
    }

    /**
     * Maps a probe MAC to the device MAC it is bound to, scoped by the current device id;
     * getBoundProbe returns "" when no binding exists.
     */
    public static void setBoundProbe(String probeMac, String deviceMac) {
        //绑定探针关系
        String key = BOUNDED_PROBE_MAC + probeMac + "," + getDeviceId();
        sEditor.putString(key, deviceMac);
        sEditor.commit();
    }

    public static String getBoundProbe(String probeMac) {
        String key = BOUNDED_PROBE_MAC + probeMac + "," + getDeviceId();
        return sSp.getString(key, "");
    }

    /**
     * 探针引导
     */
    public static void setProbeGuide(String probeMac, boolean isGuide) {
        // Same key shape as the binding key, prefixed with PROBE_GUIDE; it reads false until it is
        // set.
        String key = PROBE_GUIDE + probeMac + "," + getDeviceId();
        sEditor.putBoolean(key, isGuide);
        sEditor.commit();
    }

    public static boolean getProbeGuide(String probeMac) {
        String key = PROBE_GUIDE + probeMac + "," + getDeviceId();
        return sSp.getBoolean(key, false);
    }


}
