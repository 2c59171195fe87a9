/*
 * Connects one humiture BLE device to app listeners. A static instance wraps the device and is
 * replaced on each init call. Its constructor tunes the link and registers version, connection and
 * Wi-Fi callbacks, which forward to whichever listeners are set when they fire. Incoming
 * notifications reach onNotifyData, which switches on the first byte and decodes fixed byte
 * offsets into temperatures, humidities, timestamps and settings for BleDataCallBack or
 * OntherListener; record packets are handed to two record parsers. Outgoing commands are short
 * byte arrays, either wrapped with the vendor id through dataSend or sent as plain module packets
 * through sendData.
 */
package com.normevik.modulehygrothermograph.Ble;

import android.util.Log;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.modulebase.WiFiBaseInfo.WiFiConfigListener;
import com.normevik.modulebase.WiFiBaseInfo.WiFiInfoListener;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class HumitureBleData extends BaseBleDeviceData {
    private static final String TAG = "HumitureBleData";
    private BleDataCallBack bleDataCallBack;
    private WiFiInfoListener wiFiInfoListener;
    private WiFiConfigListener wiFiConfigListener;
    private OntherListener ontherListener;
    /**
     * Written into every packet built by dataSend and sendOfflineStatus, so it must match the
     * device's vendor before any command is sent.
     */
    private int cid; //厂家id
    private BleDevice bleDevice;
    /**
     * Shared instance: null until init runs and again after setNull, so getInstance callers must
     * handle null.
     */
    private static HumitureBleData humitureBleData;

    /**
     * Building the new instance registers fresh version, connection and Wi-Fi listeners on the
     * given device, and sets its connect priority and MTU.
     */
    public static void init(BleDevice bleDevice, int cid) {
        humitureBleData = null;
        humitureBleData = new HumitureBleData(bleDevice, cid);
    }

    public static HumitureBleData getInstance() {
        return humitureBleData;
    }

    /**
     * Clears only the shared reference; the listeners this object registered on the device stay in
     * place.
     */
    public void setNull() {
        humitureBleData = null;
    }


    public void setBleDataCallBack(BleDataCallBack bleDataCallBack) {
        this.bleDataCallBack = bleDataCallBack;
    }

    public void setOntherListener(OntherListener ontherListener) {
        this.ontherListener = ontherListener;
    }


    @Override
    public void onHandshake(boolean success) {
        super.onHandshake(success);
        Log.e(TAG, success + "");
    }


    /**
     * 蓝牙数据在这回调
     *
     * @param bytes 返回数据
     * @param type  数据类型
     */
    @Override
    public void onNotifyData(byte[] bytes, int type) {
        BleLog.e("接收到的数据" + BleStrUtils.byte2HexStr(bytes));
        // Without a BleDataCallBack every packet is dropped here, including those that only
        // OntherListener or WiFiConfigListener would receive; so after this point the callback is
        // known to be non-null.
        if (bleDataCallBack == null) {
            return;
        }
        // Command types not listed in the switch fall through and are ignored.
        int cmdType = bytes[0] & 0xff;//判断命令类型

        switch (cmdType) {
            case 0x02:
            case 0x31: {
                //设备状态通知 0x02 (BM-4P 0x31)
                //校验状态
                int status = bytes[1] & 0xFF;
                //时间戳
                long dateTimeL = (long) (bytes[5] & 0xff) << 24;
                // The timestamp is little-endian in bytes 2..5; only the top byte needs widening
                // to long, because the lower shifts stay below 2^24. Example: bytes 2..5 = 10 00
                // 00 00 gives 16 seconds.
                long dateTimeM = (bytes[4] & 0xff) << 16;
                long dateTimeH = (bytes[3] & 0xff) << 8;
                long dateTimeS = bytes[2] & 0xff;
                // Temperature is a little-endian value in tenths: the low byte is bytes[6], and
                // bytes[7] holds the high bits with bit 7 as the sign.
                int temperatureL = bytes[6] & 0xff;
                int sign = (bytes[7] & 0xff & 0x80) >> 7;//记录符号位
                int humidityL = (bytes[8] & 0xff);
                int humidityH = (bytes[9] & 0xff) << 8;
                // For 0x02, seven bits of bytes[7] belong to the magnitude. Example: bytes[6]=0xFA
                // and bytes[7]=0x80 give 250, sign 1, so -25.0.
                if (cmdType == 0x02) {
                    int temperatureHL = (bytes[7] & 0xff & 0x7F) << 8;
                    int temperatureH = temperatureHL + temperatureL;
                    // Humidity is little-endian tenths in bytes 8..9, e.g. 0x58,0x02 gives 600 and
                    // then 60.0. Each value is rounded to one decimal through strFloat and parsed
                    // back, so both values reach the callback with one decimal.
                    bleDataCallBack.onDeviceStatus(status, dateTimeL + dateTimeM + dateTimeH + dateTimeS, Float.parseFloat(strFloat(sign == 1 ? 0.0F - temperatureH / 10f : temperatureH / 10.f)),
                            Float.parseFloat(strFloat(((humidityH + humidityL) / 10.f))));
                    break;
                }
                //BM-4P: bit6 为温度标志位，温度只占低6位
                int tempFlag = (bytes[7] & 0x40) >> 6;
                // For 0x31, bit 6 is a flag, so only six bits stay for the magnitude. Example:
                // bytes[7]=0xC0 and bytes[6]=0x64 give sign 1, flag 1 and 100, so the temperature
                // is -10.0 with tempFlag 1.
                float temperature = (((bytes[7] & 0x3F) << 8) + temperatureL) / 10.f;
                long time = dateTimeL + dateTimeM + dateTimeH + dateTimeS;
                //时间戳全为0xFF时使用手机当前时间
                if ((bytes[2] & 0xff) == 0xff && (bytes[3] & 0xff) == 0xff && (bytes[4] & 0xff) == 0xff && (bytes[5] & 0xff) == 0xff) {
                    // Divided by 1000 so the substitute is in seconds, the same unit as the device
                    // timestamp.
                    time = System.currentTimeMillis() / 1000L;
                }
                bleDataCallBack.onDeviceStatusBM(status, time, Float.parseFloat(strFloat(sign == 1 ? 0.0F - temperature : temperature)), tempFlag,
                        Float.parseFloat(strFloat(((humidityH + humidityL) / 10.f))));
                break;
            }
            case 0x06: {
                //记录读取 0x06 (BM-4P 0x32)
                offLineRecord(bytes);
                break;
            }
            case 0x0b: {
                //实时校准 0x0b
                int jwy = (bytes[2] & 0xff) >> 7;
                float dataJwy = (bytes[2] & 0xff & 0x7f) / 10.f;
                int jzs = (bytes[3] & 0x80) >> 7;
                float dataJs = (bytes[3] & 0xff & 0x7f) / 10.f;
                int jhs = (bytes[4] & 0x80) >> 7;
                float dataJhs = (bytes[4] & 0xff & 0x7f) / 10.f;
                if (ontherListener != null) {
                    ontherListener.onCalibration(jwy == 0 ? dataJwy : 0.0F - dataJwy, jzs == 0 ? dataJs : 0.0F - dataJs, jhs == 0 ? dataJhs : 0.0F - dataJhs);
                }
                break;
            }

            case 0x12: { //预警设置
                // Unlike the status packet, these pairs are big-endian: bytes[2] carries the sign
                // bit and the high seven bits, and bytes[3] the low byte. Example: 0x81,0x2C gives
                // 300 with sign 1, so -30.0.
                boolean warmSwitch = (bytes[1] & 0xff) == 1;
                int warmBeforeRange = bytes[2] & 0xff;
                int warmBeforeRangeValue = ((bytes[2] & 0x7F) << 8) + (bytes[3] & 0xFF);
                int warmAfterRange = bytes[4] & 0xff;
                int warmAfterRangeValue = ((bytes[4] & 0x7F) << 8) + (bytes[5] & 0xFF);
                boolean alarmSwitch = (bytes[6] & 0xFF) == 1;
                // Humidity thresholds are unsigned 16-bit big-endian tenths with no sign bit.
                // Example: 0x02,0x58 gives 60.0.
                float alarmHumidityBefore = ((bytes[7] & 0xFF) << 8) + (bytes[8] & 0xFF);
                float alarmHumidityAfter = ((bytes[9] & 0xFF) << 8) + (bytes[10] & 0xFF);
                int warmBeforeSign = (warmBeforeRange & 0X80) >> 7;
                int warmAfterSign = (warmAfterRange & 0X80) >> 7;
                if (ontherListener != null) {
                    ontherListener.onWarmConfig(warmSwitch, warmBeforeSign == 0 ? warmBeforeRangeValue / 10f : 0.0F - warmBeforeRangeValue / 10f, warmAfterSign == 0 ? warmAfterRangeValue / 10f : 0.0F - warmAfterRangeValue / 10f, alarmSwitch, alarmHumidityBefore / 10f, alarmHumidityAfter / 10f);
                }
                break;
            }

            case 0x15: { //上报间隔
                // Big-endian 16-bit interval from bytes 1..2, e.g. 0x01,0x2C gives 300; it is
                // passed on unscaled.
                int reportTime = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
                if (ontherListener != null) {
                    ontherListener.onReportTime(reportTime);
                }
                break;
            }
            case 0x17: {
                //设备配网状态
                int  configState = bytes[1] & 0xff;
                // Byte 2 is not read; the reason comes from byte 3 and goes only to the
                // configuration listener.
                int  reason = bytes[3] & 0xff;

                if (wiFiConfigListener != null) {
                    wiFiConfigListener.onBleConnectStatus(configState,reason);
                }
                if (bleDataCallBack != null) {
                    bleDataCallBack.onBleConnectStatus(configState);
                }
                break;
            }

            case 0x29: { //背光灯状态
                if (ontherListener != null) {
                    // Byte 2 equal to 1 means on; byte 3 is passed as a raw 0..255 brightness.
                    ontherListener.onBgLightState((bytes[2] & 0xff) == 1, bytes[3] & 0xff);
                }
                break;
            }

            case 0x25: { //夜灯状态
                if (ontherListener != null) {
                    ontherListener.onNightLightState((bytes[2] & 0xff) == 1);
                }
                break;
            }
            case 0x27:{//语音播时间
                if (ontherListener != null) {
                    ontherListener.onTellTimeState((bytes[2] & 0xff) == 1);
                }
                break;
            }


            case 0x81: //功能查询
                // Each feature is one bit of bytes[1]. Example: 0x45 sets night light, calibration
                // and record reading to 1 and the rest to 0; the raw packet is passed too, so
                // listeners can read further bytes.
                int setNightLight = bytes[1] & 0x01; //夜灯  1
                int setWarning = (bytes[1] & 0x02) >> 1; //报警	2
                int setCalibration = (bytes[1] & 0x04) >> 2; //实时校准	4
                int setReTime = (bytes[1] & 0x08) >> 3; //修改上报 8
                int setStandardTime = (bytes[1] & 0x10) >> 4; //标准时区 16
                int recordTime = (bytes[1] & 0x20) >> 5; //记录时间间隔 32
                int readRecord = (bytes[1] & 0x40) >> 6; //读取记录 64
                if (ontherListener != null) {
                    ontherListener.onFunctionList(setNightLight, setWarning, setCalibration, setReTime, setStandardTime, recordTime, readRecord, bytes);
                }
                break;
            case 0x2B://温度单位

                // Called without a null check, which relies on the early return at the top of this
                // method.
                bleDataCallBack.onUnit(bytes[2] & 0xff);
                break;

            case 0x41://设备将存储的数据全部删除
                if (ontherListener != null) {
                    ontherListener.onRemoveData(bytes[1] & 0xff);
                }
                break;
            case 0x32: //记录读取 BM-4P的记录 (0x06)

                offLineRecordBM(bytes);

                break;

            case 0x23: {//闹钟状态
                int alarmType = bytes[1] & 0xff;
                int number = bytes[2] & 0xff;
                int open = bytes[3] & 0xff;
                int hour = bytes[4] & 0xff;
                int min = bytes[5] & 0xff;
                int sec = bytes[6] & 0xff;
                int repeat = bytes[7] & 0xff;
                // Only alarm type 3 reaches the listener; other types are decoded and dropped.
                if (alarmType == 3) {
                    if (ontherListener != null) {
                        // The clock time becomes seconds since midnight. Example: 7:30:00 gives
                        // 7*3600+30*60 = 27000.
                        ontherListener.onAlarmClock(number, open, hour * 3600 + min * 60 + sec, repeat);
                    }
                }


                break;
            }

        }

    }


    private void offLineRecord(byte[] value) {  //0x06
        // Header: bytes 1..4 are the total record count and bytes 5..8 the remaining count, both
        // little-endian; the top byte is widened to long so counts above 2^31 stay positive.
        long totalRecordH = (value[4] & 0xffL) << 24;
        int totalRecordM = (value[3] & 0xff) << 16;
        int totalRecordL = (value[2] & 0xff) << 8;
        int totalRecordT = (value[1] & 0xff);

        long surplusRecordH = (value[8] & 0xffL) << 24;
        int surplusRecordM = (value[7] & 0xff) << 16;
        int surplusRecordL = (value[6] & 0xff) << 8;
        int surplusRecordT = (value[5] & 0xff);


        // Records start at byte 9, so the packet must hold at least 9 bytes, or the array size
        // turns negative. Example: a 25-byte packet gives 16 data bytes and so two records.
        int dataSize = value.length - 9;
        byte[] data = new byte[dataSize];
        System.arraycopy(value, 9, data, 0, data.length);


        // Integer division drops any trailing bytes that do not fill an 8-byte record. Each record
        // is a little-endian time in bytes 0..3, a temperature in 4..5 and humidity in 6..7.
        for (int i = 0; i < dataSize / 8; i++) {// 每条记录8个字节
            long dateTimeL = (data[i * 8 + 3] & 0xffL) << 24;
            int dateTimeM = (data[i * 8 + 2] & 0xff) << 16;
            int dateTimeH = (data[i * 8 + 1] & 0xff) << 8;
            int dateTimeS = (data[i * 8 + 0] & 0xff);
            // Kept as the raw signed byte; only bit 7 is tested below, so sign extension has no
            // effect.
            int temperatureSign = (data[i * 8 + 5]);  //保存符号位 这个值为正为负
            int temperatureL = (data[i * 8 + 4] & 0xFF);
            int temperatureHL = (data[i * 8 + 5] & 0x7F) << 8;
            int temperatureH = temperatureHL + temperatureL;

            float temperature = temperatureH / 10.f;


            int temperatureZf = (temperatureSign & 0x80) >> 7;/* 如果为1 则当前温度为负数 */
            if (temperatureZf == 1) {
                temperature = 0.0F - temperature;
            }
            // Locale.US keeps the decimal point, so Float.parseFloat can read the one-decimal
            // string back in any device locale.
            float tem = Float.parseFloat(String.format(Locale.US, "%.1f", temperature));
            int humidityH = ((data[i * 8 + 7] & 0xFF) << 8);
            int humidityL = (data[i * 8 + 6] & 0xFF);

            float humidity = ((humidityH + humidityL) / 10.f);

            float hum = Float.parseFloat(String.format(Locale.US, "%.1f", humidity));

            if (bleDataCallBack != null) {
                bleDataCallBack.onOffLineRecord(dateTimeL + dateTimeM + dateTimeH + dateTimeS, tem, hum);
            }
        }

        // Counts are reported after every record has been delivered, and also when the packet
        // holds no records.
        if (bleDataCallBack != null) {
            bleDataCallBack.onOffLineRecordNum(totalRecordH + totalRecordM + totalRecordL + totalRecordT, surplusRecordH + surplusRecordM + surplusRecordL + surplusRecordT);
        }
    }

    private void offLineRecordBM(byte[] value) { //0x32
        long totalRecordH = (value[4] & 0xffL) << 24;
        int totalRecordM = (value[3] & 0xff) << 16;
        int totalRecordL = (value[2] & 0xff) << 8;
        int totalRecordT = (value[1] & 0xff);

        long surplusRecordH = (value[8] & 0xffL) << 24;
        int surplusRecordM = (value[7] & 0xff) << 16;
        int surplusRecordL = (value[6] & 0xff) << 8;
        int surplusRecordT = (value[5] & 0xff);

        // Same header and 8-byte record layout as offLineRecord, with the same minimum length of 9
        // bytes.
        int dataSize = value.length - 9;


        byte[] data = new byte[dataSize];
        System.arraycopy(value, 9, data, 0, data.length);


        for (int i = 0; i < dataSize / 8; i++) {// 每条记录8个字节
            long dateTimeL = (data[i * 8 + 3] & 0xffL) << 24;
            int dateTimeM = (data[i * 8 + 2] & 0xff) << 16;
            int dateTimeH = (data[i * 8 + 1] & 0xff) << 8;
            int dateTimeS = (data[i * 8 + 0] & 0xff);
            int temperatureSign = (data[i * 8 + 5]);  //保存符号位 这个值为正为负
            // Bit 6 of the high temperature byte is a flag, which leaves six bits (max 0x3FFF) for
            // the magnitude.
            int tempFlag = (data[i * 8 + 5] & 0x40) >> 6;
            int temperatureL = (data[i * 8 + 4] & 0xFF);
            int temperatureHL = (data[i * 8 + 5] & 0x3F) << 8;
            int temperatureH = temperatureHL + temperatureL;

            float temperature = temperatureH / 10.f;


            int temperatureZf = (temperatureSign & 0x80) >> 7;/* 如果为1 则当前温度为负数 */
            if (temperatureZf == 1) {
                temperature = 0.0F - temperature;
            }
            float tem = Float.parseFloat(String.format(Locale.US, "%.1f", temperature));
            int humidityH = ((data[i * 8 + 7] & 0xFF) << 8);
            int humidityL = (data[i * 8 + 6] & 0xFF);

            float humidity = ((humidityH + humidityL) / 10.f);

            float hum = Float.parseFloat(String.format(Locale.US, "%.1f", humidity));
            long time = dateTimeL + dateTimeM + dateTimeH + dateTimeS;
            //跳过无效记录
            if (time != 0XFFFFFFFFL && (humidityH + humidityL) != 0XFFFF && temperatureH != 0X3FFF) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.onOffLineRecordBM(time, tem, tempFlag, hum);
                }

            }

        }

        if (bleDataCallBack != null) {
            bleDataCallBack.onOffLineRecordNum(totalRecordH + totalRecordM + totalRecordL + totalRecordT, surplusRecordH + surplusRecordM + surplusRecordL + surplusRecordT);
        }
    }


    /**
     * 获取离线记录  方便app主动获取离线记录
     */
    public void getOffLineRecord(long startTime) {
        // Command 0x05 followed by the start time, little-endian in bytes 1..4. Example:
        // 0x12345678 is sent as 05 78 56 34 12.
        byte[] bytes = new byte[5];
        bytes[0] = 0x05;
        bytes[4] = (byte) ((startTime & 0xFF000000) >> 24);//4
        bytes[3] = (byte) ((startTime & 0x00FF0000) >> 16);//3
        bytes[2] = (byte) ((startTime & 0x0000FF00) >> 8);//2
        bytes[1] = (byte) ((startTime & 0x000000FF));//1
        dataSend(bytes);


    }

    /**
     * mcu设备上下线
     */
    public void sendOfflineStatus(int status) {
        // Bypasses sendData and queues directly on the device with setTop(true); nothing is sent
        // when no device is held.
        SendMcuBean sendBleBean = new SendMcuBean();

        byte[] bytes = {};

        sendBleBean.setHex(cid, bytes);
        sendBleBean.setTop(true);
        if (bleDevice != null) {
            bleDevice.sendDataNow(sendBleBean);
        }
    }


    /**
     * 获取设备当前状态
     */
    public void getDeviceStatus() {
        byte[] bytes = {0x01};
        dataSend(bytes);
    }


    /**
     * 删除设备所有离线记录
     */
    public void removeData() {
        byte[] bytes = {0x40};
        dataSend(bytes);
    }

    /**
     * 获取设备当前连的wifi名称
     */
    public void getConnectWifiName() {
        // Sent as a plain module packet, not wrapped with the vendor id like dataSend payloads.
        byte[] sendBytes = {(byte) 0x94};
        SendBleBean sendBleBean = new SendBleBean();
        sendBleBean.setHex(sendBytes);
        sendData(sendBleBean);
    }

    /**
     * 获取Ble连接状态
     */
    public void getBleState() {
        byte[] bytes = {0x16};
        dataSend(bytes);
    }


    /**
     * 查询mcu状态
     */
    public void queryBleStatus() {
        byte[] sendBytes = {0x26};
        SendBleBean sendBleBean = new SendBleBean();
        sendBleBean.setHex(sendBytes);
        sendData(sendBleBean);
    }


    /**
     * 获取预警设置
     *
     */
    public void getWarmConfig() {
        byte[] bytes = {0x11};
        dataSend(bytes);
    }


    /**
     * 发送蓝牙数据封装 ， 蓝牙转发mcu
     *
     * @param bleByte ble数据
     */
    public void dataSend(byte[] bleByte) {
        BleLog.e("" + BleStrUtils.byte2HexStr(bleByte));
        // Commands for the device's controller go through here, so each payload is wrapped
        // together with cid before it is queued.
        SendMcuBean mcuBean = new SendMcuBean();
        mcuBean.setHex(cid, bleByte);
        sendData(mcuBean);
    }


    /**
     * 设备时间同步，发送当前时间戳(秒)
     *
     */
    public void synTime() {

        SendBleBean sendBleBean = new SendBleBean();
        TimeZone timeZone = TimeZone.getDefault();
        // The process-wide default zone is switched to GMT+0 only while the timestamp is taken.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+0"));
        long time = (Calendar.getInstance().getTime().getTime()) / 1000;

        byte[] bytes = new byte[5];
        bytes[0] = 0x45;
        // Opcode 0x45, then seconds little-endian in bytes 1..4, the same layout as
        // getOffLineRecord.
        bytes[4] = (byte) ((time & 0xFF000000) >> 24);//4
        bytes[3] = (byte) ((time & 0x00FF0000) >> 16);//3
        bytes[2] = (byte) ((time & 0x0000FF00) >> 8);//2
        bytes[1] = (byte) ((time & 0x000000FF));//1
        sendBleBean.setHex(bytes);
        sendData(sendBleBean);

        // Restores the zone saved above, so the rest of the app keeps its own default after the
        // sync.
        TimeZone.setDefault(timeZone);

    }

    /**
     * 获取设备版本信息
     */
    public void getAppInfo() {
        byte[] bytes = {};
        dataSend(bytes);
    }


    /**
     * 设置Ble监听
     */
    public void setWiFiInfoListener(WiFiInfoListener wiFiInfoListener) {
        this.wiFiInfoListener = wiFiInfoListener;
    }

    /**
     * 设置Ble配网监听
     */
    public void setWiFiConfigListener(WiFiConfigListener wiFiConfigListener) {
        this.wiFiConfigListener = wiFiConfigListener;
    }


    /**
     * The listeners set up here read the listener fields each time they fire, so setters called
     * after init still take effect.
     */
    private HumitureBleData(BleDevice bleDevice, int vendorId) {
        super(bleDevice);
        this.bleDevice = bleDevice;
        cid = vendorId;
        //连接优先级
        bleDevice.setConnectPriority(1);
        //蓝牙MTU
        bleDevice.setMtu(255);
        // Firmware version strings reach only OntherListener, and only when it is set at the time
        // of the callback.
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String bmVersion) {
                if (ontherListener != null) {
                    ontherListener.onVersion(bmVersion);
                }
            }
        });

        bleDevice.setOnBleConnectListener(new OnBleConnectStatus() {


            @Override
            public void onBleConnectStatus(int connectState, int configState, int factoryType) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.onBleConnectStatus(configState);
                }

                if (wiFiConfigListener != null) {
                    // Passes -1 as the reason, whereas the 0x17 packet path passes the device's
                    // reason byte.
                    wiFiConfigListener.onBleConnectStatus(configState, -1);
                }

                if (wiFiInfoListener != null) {
                    wiFiInfoListener.onWiFiStatus(configState);
                }
            }
        });


        //设置wifi监听
        bleDevice.setOnWifiInfoListener(new OnWifiInfoListener() {

            @Override
            public void onWifiListName(int lastOfName, String wifiSsid) {
                if (wiFiInfoListener != null) {
                    wiFiInfoListener.onWifiListName(lastOfName, wifiSsid);
                }
            }

            @Override
            public void onConnectedWifiName(String wifiName) {
                if (wiFiInfoListener != null) {
                    wiFiInfoListener.onWiFiCurrentName(wifiName);
                }

                if (wiFiConfigListener != null) {
                    wiFiConfigListener.onWiFiName(wifiName);
                }


                if (bleDataCallBack != null) {
                    bleDataCallBack.onWifiName(wifiName);
                }
            }

            @Override
            public void onWifiListInfo(int number, String wifiSsid, int wifiRssi, int wifiMax, int wifiType) {
                if (wiFiInfoListener != null) {
                    wiFiInfoListener.onWifiListInfo(number, wifiSsid, wifiRssi, wifiMax, wifiType);
                }
            }

            @Override
            public void onWifiScanFinish(int number) {
                if (wiFiInfoListener != null) {
                    wiFiInfoListener.finishNum();
                }
            }

            @Override
            public void onSetWifiNameOrPawOrConnectCallback(int type, int code) {
                if (wiFiConfigListener != null) {
                    wiFiConfigListener.onConfigState(type, code);
                }
            }

            @Override
            public void onScanWiFiStatus(int state) {


            }

            @Override
            public void getSN(long did) {
                // Forwards the device id only to the configuration listener.
                if (wiFiConfigListener != null) {
                    wiFiConfigListener.onDid(did);
                }
            }
        });
    }

    /**
     * 获取设备当前固件版本
     */
    public void getVersion() {
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getBleVersion()));
    }


    /**
     * 透传环境IP
     */
    public void environmentIp(int num, byte[] bytes) {
        // Layout is opcode 0x8B, one byte of num, then the payload; a null payload sends the
        // opcode alone. Example: num 1 and a 4-byte payload give a 6-byte packet.
        byte[] sendBytes = null;
        if (bytes != null) {
            sendBytes = new byte[bytes.length + 2];
            sendBytes[0] = (byte) 0x8B;
            sendBytes[1] = (byte) num;
            System.arraycopy(bytes, 0, sendBytes, 2, bytes.length);
        } else {
            sendBytes = new byte[]{(byte) 0x8B};
        }
        sendA6(sendBytes);
    }

    /**
     * 透传环境域名
     */
    public void environmentUrl(int num, byte[] bytes) {
        // Same layout as environmentIp with opcode 0x96.
        byte[] sendBytes = null;
        if (bytes != null) {
            sendBytes = new byte[bytes.length + 2];
            sendBytes[0] = (byte) 0x96;
            sendBytes[1] = (byte) num;
            System.arraycopy(bytes, 0, sendBytes, 2, bytes.length);
        } else {
            sendBytes = new byte[]{(byte) 0x96};
        }
        sendA6(sendBytes);
    }


    public void environmentPort(int num) {
        byte[] bytes = {};
        sendA6(bytes);
    }

    /**
     * Sends the bytes unchanged as a plain module packet, without the vendor-id wrapping that
     * dataSend adds.
     */
    private void sendA6(byte[] bytes) {
        SendBleBean sendBleBean = new SendBleBean();
        sendBleBean.setHex(bytes);
        sendData(sendBleBean);
    }


    private String strFloat(float f) {
        // Rounds to one decimal with a dot separator, e.g. 25.04 gives "25.0", so the parse back
        // in onNotifyData works in any locale.
        return String.format(Locale.US, "%.1f", f);
    }

    /**
     * 寻找设备
     */
    public void findDevice(int type) {
        // A 14-byte packet: opcode 0x2C, the type in byte 1 and zeros after it.
        byte[] bytes = new byte[14];
        bytes[0] = 0x2C;
        bytes[1] = (byte) type;
        bytes[2] = 0;
        dataSend(bytes);
    }

    /**
     * 声音开关
     */
    public void setSound(boolean open) {
        // The third byte is inverted: open sends 0 and closed sends 1.
        dataSend(new byte[]{0x20, 0x01, (byte) (!open ? 1 : 0)});
    }

    /**
     * Receives decoded readings and records. Only onDeviceStatus, onOffLineRecord and
     * onOffLineRecordNum must be implemented; the other methods default to doing nothing.
     */
    public interface BleDataCallBack {
        /**
         * 当前环境状态
         *
         * @param state   环境状态
         * @param time    返回时间 秒
         * @param temp     温度
         * @param humidity 湿度
         */
        void onDeviceStatus(int state, long time, float temp, float humidity);

        /**
         * bm4湿温度
         *
         * @param state  环境状态
         * @param time   返回时间 秒
         * @param temp     温度
         * @param tempFlag 温度标志位
         * @param humidity 湿度
         */
        default void onDeviceStatusBM(int state, long time, float temp, int tempFlag, float humidity) {
        }

        /**
         * @param time      时间戳
         * @param temp      温度数据
         * @param humidity  湿度
         */
        void onOffLineRecord(long time, float temp, float humidity);

        /**
         * @param time      时间戳
         * @param temp      温度数据
         * @param humidity  湿度
         */
        default void onOffLineRecordBM(long time, float temp, int tempFlag, float humidity) {
        }

        /**
         * @param totalNumber      总数量
         * @param surplusNumber    剩余的数量
         */
        void onOffLineRecordNum(long totalNumber, long surplusNumber);


        /**
         * 蓝牙连接状态
         */
        default void onBleConnectStatus(int code) {
        }


        //当前连接的wifi名字
        default void onWifiName(String name) {
        }

        //温度单位
        default void onUnit(int unit) {
        }

    }


    /**
     * Receives decoded settings and device info. Only onVersion, onWarmConfig and onReportTime
     * must be implemented; the rest default to doing nothing.
     */
    public interface OntherListener {


        /**
         * 版本号
         */
        void onVersion(String version);

        /**
         * 温度预警
         */
        void onWarmConfig(boolean bWarnSwitch, float tmpHotMax, float tmpColdMin, boolean switchHum, float humMax, float humMin);

        /**
         * 上报间隔
         */
        void onReportTime(int time);

        /**
         * 闹钟
         */
        default void onAlarmClock(int type, int open, int time, int repeat) {
        }


        /**
         * 报时
         */
        default void onTellTimeState(boolean state) {
        }

        /**
         * 夜灯
         */
        default void onNightLightState(boolean state) {
        }

        /**
         * 删除数据
         */
        default void onRemoveData(int state) {
        }

        /**
         * 背光灯
         */
        default void onBgLightState(boolean state, int brightness) {
        }

        //功能列表
        default void onFunctionList(int setNightLight, int setWarning, int setCalibration, int setReTime, int setStandardTime, int recordTime, int readRecord, byte[] value) {
        }

        //实时校准
        default void onCalibration(float jhs, float js, float jwy) {
        }
    }


}
