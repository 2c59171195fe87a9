/*
 * Holds shared constants and pure lookups for the hygrothermograph screens: unit symbols and
 * codes, the Temp and Humidity suffixes that SPHumiture appends to its threshold keys, a set of
 * distinct integer message codes, and methods that map a temperature, humidity or Wi-Fi signal
 * reading to a string or image resource. The comfort band is the same in all three reading
 * lookups: temperature above 18 up to 28 and humidity from 40 to 70 give the comfort text and the
 * smiling face. It also parses a time string into epoch milliseconds and marks device type 46 for
 * the special connecting tip chosen in OtherUtil.
 */
package com.normevik.modulehygrothermograph.Utils;

import com.normevik.modulehygrothermograph.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TempStatusUtils {

    public static String TEMP_C = "℃";
    public static String VERSION_NAME = "1.2";
    public static String TEMP_F = "℉";
    public static int TEMPUnit_C = 0;
    public static int TEMPUnit_F = 1;
    /**
     * SPHumiture uses these as the last part of its threshold keys, so the temperature and
     * humidity pairs are stored apart.
     */
    public static String Temp = "Temp";
    public static String Humidity = "Humidity";

    /**
     * 扫描
     */
    public static final int SCAN = 1;
    /**
     * 切换单位
     */
    public static final int CHANGE_UNIT = 2;
    /**
     * 同步服务器数据
     */
    public static final int SYN_DATA = 3;
    /**
     * 心跳包msg
     */
    public static final int Heart = 4;
    /**
     * 开始启动加热
     */
    public static final int Warm = 5;
    /**
     * 完成数据发送
     */
    public static final int FinishRecord = 6;
    /**
     * 超时
     */
    public static final int TimeOut = 7;
    /**
     * 显示温湿度电量
     */
    public static final int ShowBattery = 8;
    /**
     * 刷新wifi 记录
     */
    public static final int Refresh_wifi_record = 11;
    /**
     * 去配置Wi-Fi页面
     */
    public static final int TO_CONFIG_WIFI = 10;


    /**
     * 跳转到Wi-Fi 设置
     */
    public static final int TO_CREATE_LINE = 14;



    /**
     * 检测Wi-Fi 状态
     */
    public static final int CHECK_WIFI_STATE = 12;


    /**
     * 检测Wi-Fi 状态（未连接蓝牙）
     */
    public static final int CHECK_WIFI_STATE_NO_BLE = 13;

    /**
     * 同步闹钟数据
     */
    public static final int SYN_ALARM_CLOCK = 16;
    /**
     * 同步电表 温湿度数据同步
     */
    public static final int SYN_DATA_BM=15;
    /**
     * wifi 设置温度单位
     */
    public static final int  CONFIG_WIFI_UNIT=17;
    /**
     * wifi 设置上下限
     */
    public static final int  CONFIG_WIFI_TEMP_HUMIDITY=18;

    /**
     * wifi 上下限 单位改变
     */
    public static final int  CONFIG_WIFI_TEMP_HUMIDITY_CHANGE=26;
    /**
     * wifi 设置上报时间
     */
    public static final int  CONFIG_WIFI_REPORT=20;

    /**
     * wifi  设置校准
     */
    public static final int  CONFIG_WIFI_CALIBRATION=21;

    /**
     * wifi  设置报时
     */
    public static final int  CONFIG_WIFI_TELL_TIME=22;
    /**
     * wifi  设置夜光
     */
    public static final int  CONFIG_WIFI_NIGHT_LIGHT=23;
    /**
     * wifi  设置背光
     */
    public static final int  CONFIG_WIFI_BG_LIGHT=24;

    /**
     * wifi  删除数据
     */
    public static final int  CONFIG_WIFI_DEL_DATA=25;

    /**
     * wifi  设置闹钟
     */
    public static final int  CONFIG_WIFI_ALARM_CLOCK=28;

    /**
     * wifi  上报数据
     */
    public static final int  UP_DATA_CONFIG=27;

    /**
     * wifi  无更新，无需上报数据
     */
    public static final int  NO_TO_UP_DATA=29;


    /**
     * 依据温度 获取 温度文字
     */
    public static int TempStatus(float temp) {
        // Each upper bound is inclusive: 4 gives cold, 18 colder, 18.5 comfort, 28 comfort, 37
        // heat and 37.1 extremely hot.
        if (temp <= 4) {
            return R.string.humiture_temp_status_cold;
        } else if (temp <= 18) {
            return R.string.humiture_temp_status_colder;
        } else if (temp <= 28) {
            return R.string.humiture_temp_status_comfort;
        } else if (temp <= 37) {
            return R.string.humiture_temp_status_heat;
        } else {
            return R.string.humiture_temp_status_extremely_hot;
        }
    }

    /**
     * 依据湿度获得文字
     */
    public static int HumidityStatus(float humidity) {
        // 40 is the first comfort value and 70 the last, so 39.9 is dry and 70.1 damp. The comfort
        // case reuses the temperature comfort string.
        if (humidity < 40) {
            return R.string.humiture_humidity_status_dry;
        } else if (humidity <= 70) {
            return R.string.humiture_temp_status_comfort;
        } else {
            return R.string.humiture_humidity_status_damp;
        }

    }

    /**
     * 依据温度湿度 获得 表情
     */
    public static int TempIcon(float temp, float humidity) {

        int drawableId;
        // Smile only when both readings are inside their comfort bands, e.g. 25 and 50. A
        // temperature of 18 with humidity 50 is sad, because the lower temperature bound is
        // exclusive.
        if (temp <= 28 && temp > 18 && humidity <= 70 && humidity >= 40) {
            drawableId = R.mipmap.humiture_home_phiz_smile;
        } else {
            drawableId = R.mipmap.humiture_home_phiz_sad;
        }
        return drawableId;
    }

    /**
     * 依据信号值 返回信号图标
     */
    public static int getIconSignal(int signal) {
        int drawableId;
        // The thresholds are inclusive from the top: -55 or stronger gives icon6, -60 icon5, -85
        // icon3, and anything below -85, such as -90, icon2.
        if (signal >= -55) {
            drawableId = R.mipmap.thermometer_set_signal_icon6;
        } else if (signal >= -65) {
            drawableId = R.mipmap.thermometer_set_signal_icon5;
        } else if (signal >= -75) {
            drawableId = R.mipmap.thermometer_set_signal_icon4;
        } else if (signal >= -85) {
            drawableId = R.mipmap.thermometer_set_signal_icon3;
        } else {
            drawableId = R.mipmap.thermometer_set_signal_icon2;
        }
        return drawableId;
    }

    /**
     * 按指定格式把时间字符串转为毫秒时间戳
     */
    public static long strdateTolong(String strTime, String formatType) throws ParseException {
        // A new formatter is made on each call, because SimpleDateFormat is not safe to share
        // across threads. It uses the default locale and time zone, and unparseable text throws
        // ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = formatter.parse(strTime);
        return date.getTime();
    }

    /**
     * 是否是需要的的特殊情况的类型
     */
    public static boolean isNeedSpecialTipsType(int type){
        // Only type 46 returns true.
        if (type == 46){
            return true;
        }
        return false;
    }
}
