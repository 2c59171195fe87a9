/*
 * Stores per-device settings and readings for the hygrothermograph in one private
 * SharedPreferences file named "SPHumiture". A single instance is built by init and then fetched
 * with getInstance. One Editor created in the constructor serves every write, and each setter
 * applies it at once. Every key except the saved device ID and the MAC-keyed history flag starts
 * with the in-memory deviceId, so setDeviceId must run first for reads and writes to reach that
 * device's entries. Multi-value settings are saved as comma-separated strings that callers split
 * by position.
 */
package com.normevik.modulehygrothermograph.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.httplib.device.bean.DeviceConfigBean;
import com.normevik.httplib.utils.JsonHelper;

public class SPHumiture {
    private static final String DeviceId = "DeviceId";

    private static SPHumiture instance;

    /**
     * Returns null until init has run, so init must be called first.
     */
    public static SPHumiture getInstance() {
        return instance;
    }

    private SPHumiture(Context context) {
        sp = context.getSharedPreferences("SPHumiture", Context.MODE_PRIVATE);
        // One editor is reused by every setter, and each setter applies it right after its put or
        // remove.
        editor = sp.edit();
    }

    /**
     * The double-checked lock lets only the first call build the instance; later calls, even with
     * another Context, keep the first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPHumiture.class) {
                if (instance == null) {
                    instance = new SPHumiture(context);
                }
            }
        }
    }

    /**
     * =================================设备信息==================================
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Key prefix for every per-device entry. It is set only by setDeviceId and starts at 0, so
     * before that call keys read and write under "0", e.g. "0ShowDialog", while with ID 123 the
     * key is "123ShowDialog".
     */
    private long deviceId;

    /**
     * 是否弹出提示
     */
    public boolean isShowDialog() {
        // False until saveShowDialog has run for the current device ID; removeShowDialog makes it
        // false again.
        return sp.getBoolean(deviceId + "ShowDialog", false);
    }

    public void saveShowDialog() {
        editor.putBoolean(deviceId + "ShowDialog", true);
        apply(editor);
    }

    /**
     * 移除关联记录，Wi-Fi连接时使用，让其可以弹窗
     */
    public void removeShowDialog() {
        editor.remove(deviceId + "ShowDialog");
        apply(editor);
    }

    /**
     * 保存设备ID
     */
    public void setDeviceId(long deviceId) {
        // Updates both the in-memory key prefix and the saved ID. getDeviceId reads only the saved
        // value, so it does not restore the prefix after a restart.
        this.deviceId = deviceId;
        editor.putLong(DeviceId, deviceId);
        apply(editor);
    }

    public long getDeviceId() {
        // -1 when no ID has ever been saved.
        return sp.getLong(DeviceId, -1);
    }


    /**
     * 温度是否开启报警
     */
    public boolean isOpenTempWarm() {
        return sp.getBoolean(deviceId + "isOpenTempWarm", false);
    }

    public void saveTempWarmStatus(boolean isOpen) {
        editor.putBoolean(deviceId + "isOpenTempWarm", isOpen);
        apply(editor);
    }

    /**
     * 湿度是否开启报警
     */
    public boolean isOpenHumidityWarm() {
        return sp.getBoolean(deviceId + "isOpenHumidityWarm", false);
    }

    public void saveHumidityWarmStatus(boolean isOpen) {
        editor.putBoolean(deviceId + "isOpenHumidityWarm", isOpen);
        apply(editor);
    }

    /**
     * 保存的温度最小和最大值
     */
    public void saveWarmMaxMinTemp(float tempMax, float tempMin) {
        // Stored as "max,min" text, e.g. 35.5 and -10.0 become "35.5,-10.0"; the key ends with
        // TempStatusUtils.Temp, so it is kept apart from the humidity pair.
        editor.putString(deviceId + "WarmMaxMinNew" + TempStatusUtils.Temp, tempMax + "," + tempMin);
        apply(editor);
    }

    /**
     * 保存的湿度最小和最大值
     */
    public void saveWarmMaxMinHumidity(int valueMax, int valueMin) {
        editor.putString(deviceId + "WarmMaxMinNew" + TempStatusUtils.Humidity, valueMax + "," + valueMin);
        apply(editor);
    }


    public int[] getWarmMaxMinHumidity() {
        int[] ints = new int[2];
        // The default "99,0" yields {99, 0}: index 0 is the maximum and index 1 the minimum,
        // matching the save order. A stored value that is not two comma-separated integers makes
        // parseInt or the array index throw.
        String value = sp.getString(deviceId + "WarmMaxMinNew" + TempStatusUtils.Humidity, "99,0");
        String[] split = value.split(",");

        ints[0] = Integer.parseInt(split[0]);
        ints[1] = Integer.parseInt(split[1]);
        return ints;
    }

    public float[] getWarmMaxMinTemp() {
        // The default "60,-20" yields {60.0, -20.0}, maximum first and minimum second.
        String value = sp.getString(deviceId + "WarmMaxMinNew" + TempStatusUtils.Temp, "60,-20");
        String[] split = value.split(",");

        float[] floats = {Float.parseFloat(split[0]),
                Float.parseFloat(split[1])};
        return floats;
    }

    //上报时间
    public void saveReportTime(int reportTime) {
        editor.putInt(deviceId + "report", reportTime);
        apply(editor);
    }

    public int getReportTime() {
        // 600 when no report time was saved for this device.
        return sp.getInt(deviceId + "report", 600);
    }


    /**
     * 保存wifi 名称
     */
    public void saveWiFiName(String name) {
        editor.putString(deviceId + "wifiName", name);
        apply(editor);
    }

    /**
     * 获取保存的wifi 名称
     */
    public String getWiFiName() {
        // Empty string when no name was saved for this device.
        return sp.getString(deviceId + "wifiName", "");
    }

    /**
     * If apply throws, commit writes synchronously instead and the stack trace is printed.
     */
    private void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }


    /**
     * 蓝牙模块支持的功能
     */
    public void bleModuleSupportFunctions(int unit, int bleCal, int alarm, int reports, int wifiStatus, int bleClearData, int tellTime) {
        // Seven flags joined in parameter order, e.g. 1,0,1,1,0,0,1 is stored as "1,0,1,1,0,0,1";
        // callers must split by position.
        editor.putString(deviceId + "supportFunction", unit + "," + bleCal + "," + alarm + "," +reports + "," +wifiStatus + "," + bleClearData + "," + tellTime);
        apply(editor);
    }

    public String getBleModuleSupportFunctions() {
        // Seven zeros when nothing is stored, giving the same field count as the saved form.
        return sp.getString(deviceId + "supportFunction", "0,0,0,0,0,0,0");
    }

    /**
     * 蓝牙模块功能变更的功能
     */
    public void bleModuleIsChange(int unit, int bleCal, int alarm, int reports, int wifiStatus, int bleClearData, int tellTime,int temp,int hum) {
        // Same layout as the support string plus temp and hum, nine fields in all.
        editor.putString(deviceId + "isChange", unit + "," + bleCal + "," + alarm + "," +reports + "," +wifiStatus + "," + bleClearData + "," + tellTime + "," + temp+ "," + hum);
        apply(editor);
    }

    public String getBleModuleIsChange() {
        // Nine zeros by default, matching the nine saved fields.
        return sp.getString(deviceId + "isChange", "0,0,0,0,0,0,0,0,0");
    }

    /**
     * 保存校准数据
     */
    public void saveCalibration(float calibration1, float calibration2, float calibrationHum) {
        // The order is calibration1, calibration2, calibrationHum, as float text such as
        // "0.5,-1.0,2.0".
        editor.putString(deviceId + "calibration", calibration1 + "," + calibration2 + "," + calibrationHum);
        apply(editor);
    }

    /**
     * 获取保存的校准数据
     */
    public String getCalibration() {
        return sp.getString(deviceId + "calibration", "0,0,0");
    }


    /**
     * 报时设置
     */
    public void saveTellTime(boolean isChecked) {
        editor.putBoolean(deviceId + "TellTime", isChecked);
        apply(editor);
    }

    /**
     * 获取保存的报时设置
     */
    public boolean getTellTime() {
        return sp.getBoolean(deviceId + "TellTime", false);
    }

    /**
     * 保存夜间关灯
     */
    public void saveNightLight(boolean isChecked) {
        editor.putBoolean(deviceId + "NightLight", isChecked);
        apply(editor);
    }

    /**
     * 获取保存的夜间关灯
     */
    public boolean getNightLight() {
        return sp.getBoolean(deviceId + "NightLight", false);
    }

    /**
     * 保存背光
     */
    public void saveBgLight(boolean isChecked) {
        editor.putBoolean(deviceId + "BgLight", isChecked);
        apply(editor);
    }

    /**
     * 获取保存的背光
     */
    public boolean getBgLight() {
        return sp.getBoolean(deviceId + "BgLight", false);
    }

    /**
     * 保存背光值
     */
    public void saveBgLightValue(int value) {
        editor.putInt(deviceId + "BgLightValue", value);
        apply(editor);
    }

    /**
     * 获取保存的背光值
     */
    public int getBgLightValue() {
        // 50 when no backlight value was saved.
        return sp.getInt(deviceId + "BgLightValue", 50);
    }

    /**
     * 保存闹钟
     *
     * @param value json 字符串
     */
    public void saveAlarmClock(String value) {
        editor.putString(deviceId + "AlarmClock", value);
        apply(editor);
    }

    /**
     * 获取保存的闹钟
     * json
     */
    public String getAlarmClock() {
        return sp.getString(deviceId + "AlarmClock", "");
    }


    /**
     * 保存设备配置
     */
    public void saveDeviceConfig(String json) {
        editor.putString(deviceId + "deviceConfig", json);
        apply(editor);
    }

    /**
     * 获得设备配置
     */
    public DeviceConfigBean getDeviceConfig() {
        String config = sp.getString(deviceId + "deviceConfig", "");
        // An empty or missing entry returns a new DeviceConfigBean instead of parsing; otherwise
        // the stored JSON is mapped with JsonHelper.
        if (!config.equals("")) {
            return JsonHelper.transToObject(config, DeviceConfigBean.class);
        } else {
            return new DeviceConfigBean();
        }
    }


    /**
     * 清除之前记录
     */
    public void clearRecord() {
        // Drops only the alarm clock, backlight, night light, tell-time, calibration and
        // support-function entries of the current device. Thresholds, alarm switches, report time,
        // Wi-Fi name, change flags, config, battery, sound, signal and the dialog flag stay.
        editor.remove(deviceId + "AlarmClock");
        editor.remove(deviceId + "BgLight");
        editor.remove(deviceId + "NightLight");
        editor.remove(deviceId + "AlarmClock");
        editor.remove(deviceId + "BgLightValue");
        editor.remove(deviceId + "TellTime");
        editor.remove(deviceId + "calibration");
        editor.remove(deviceId + "supportFunction");
        apply(editor);
    }


    /**
     * 保存电量
     */
    public void saveBattery(int value) {
        editor.putInt(deviceId + "battery", value);
        apply(editor);
    }

    /**
     * 获得电量
     */
    public int getBattery() {
        // 101 when no battery value has been saved.
        return sp.getInt(deviceId + "battery", 101);
    }


    /**
     * 是否打开声音
     */
    public boolean isOpenSound() {
        return sp.getBoolean(deviceId + "isOpenSound", false);
    }

    /**
     * 保存是否打开声音
     */
    public void saveOpenSound(boolean isOpen) {
        editor.putBoolean(deviceId + "isOpenSound", isOpen);
        apply(editor);
    }

    /**
     * 保存Wi-Fi 信号DB
     */
    public void saveSignalDb(int db) {
        editor.putInt(deviceId + "signalDb", db);
        apply(editor);
    }

    /**
     * 获得Wi-Fi信号DB
     */
    public int getSignalDb() {
        // 0 when no signal value has been saved.
        return sp.getInt(deviceId + "signalDb", 0);
    }

    /**
     * 保存设备是否支持历史记录
     */
    public void saveSupportHistory(String mac, boolean isSupported){
        // Keyed by MAC, not device ID, so the flag does not change with setDeviceId and is shared
        // by every device ID for that MAC.
        editor.putBoolean(mac + "supportHistory", isSupported);
        apply(editor);
    }

    /**
     * 设备是否支持历史功能
     */
    public boolean isSupportedHistory(String mac) {
        // Defaults to true, so a device with no saved flag is treated as supporting history.
        return sp.getBoolean(mac + "supportHistory", true);
    }
}
