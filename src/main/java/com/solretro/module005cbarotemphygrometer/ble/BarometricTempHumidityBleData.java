package com.solretro.module005cbarotemphygrometer.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;

/**
 * The barometric thermo-hygrometer (cid 0x005C), spoken to through the module's MCU pass-through
 * (A7 frames). getInstance() is null while no device is connected.
 * <p>
 * Payload layout (byte 0 = command; numbers big-endian, s = signed):
 * <pre>
 * app -> device
 *   01                               ask for the live status (answered by 81)
 *   02 on                            sound: 1 on, 0 off
 *   03 op                            find device: 0 start ringing, 1 stop
 *   04 sec(u16)                      data collection interval, seconds
 *   05 t(s8) h(s8) p(s8)             set the calibration (answered by 84)
 *   06                               ask for the calibration (answered by 84)
 *   07 tSw tUp(s16) tLow(s16) hSw hUp(u16) hLow(u16)   set the alarms (answered by 85)
 *   08                               ask for the alarms (answered by 85)
 *   09                               clear the records stored on the device
 *   0A now(u32) since(u32)           set the clock (unix s) and send the records newer than since
 * device -> app
 *   81 battery t(s16) h(u16) p(u24)  live status
 *   82 type time(u32) t(s16) h(u16) p(u24)   one record: type 0 history, 1 real time
 *   83 count(u16)                    end of the records sent for 0A
 *   84 t(s8) h(s8) p(s8)             calibration
 *   85 tSw tUp(s16) tLow(s16) hSw hUp(u16) hLow(u16)   alarms
 * </pre>
 * Units: t ℃×100, h %×100 and p Pa in 81/82; calibration steps of 0.1 ℃, 0.1 %, 0.1 kPa; alarm
 * limits ℃×10 and %×10, switches 1 on / 0 off; battery in %.
 */
public class BarometricTempHumidityBleData extends BaseBleDeviceData {
    public static final int CID = 0x005C;
    public static final int CMD_STATUS = 0x81;
    public static final int CMD_RECORD = 0x82;
    public static final int CMD_SYNC_END = 0x83;
    public static final int CMD_CALIBRATION = 0x84;
    public static final int CMD_ALARM = 0x85;

    private static BarometricTempHumidityBleData instance;
    private OnBarometricDataListener listener;

    public interface OnBarometricDataListener {
        void onStatus(int battery, int temp, int humidity, int pressure);

        void onRecord(int type, long time, int temp, int humidity, int pressure);

        void onSyncEnd(int count);

        void onCalibration(int temp, int humidity, int pressure);

        void onAlarmConfig(int tempSwitch, int tempUpper, int tempLower, int humiditySwitch, int humidityUpper, int humidityLower);
    }

    private BarometricTempHumidityBleData(BleDevice bleDevice) {
        super(bleDevice);
    }

    public static BarometricTempHumidityBleData init(BleDevice bleDevice, OnBarometricDataListener listener) {
        instance = new BarometricTempHumidityBleData(bleDevice);
        instance.listener = listener;
        return instance;
    }

    public static BarometricTempHumidityBleData getInstance() {
        return instance;
    }

    /**
     * Forgets the device: getInstance() is null and nothing more is reported.
     */
    public void clear() {
        listener = null;
        instance = null;
    }

    @Override
    public void onNotifyData(byte[] b, int cid) {
        BleLog.e("005c " + BleStrUtils.byte2HexStr(b));
        if (listener == null || cid != CID || b.length == 0) {
            return;
        }
        switch (b[0] & 0xFF) {
            case CMD_STATUS:
                if (b.length >= 9) {
                    listener.onStatus(b[1] & 0xFF, s16(b, 2), u16(b, 4), u24(b, 6));
                }
                break;
            case CMD_RECORD:
                if (b.length >= 13) {
                    listener.onRecord(b[1] & 0xFF, u32(b, 2), s16(b, 6), u16(b, 8), u24(b, 10));
                }
                break;
            case CMD_SYNC_END:
                if (b.length >= 3) {
                    listener.onSyncEnd(u16(b, 1));
                }
                break;
            case CMD_CALIBRATION:
                if (b.length >= 4) {
                    listener.onCalibration(b[1], b[2], b[3]);
                }
                break;
            case CMD_ALARM:
                if (b.length >= 11) {
                    listener.onAlarmConfig(b[1] & 0xFF, s16(b, 2), s16(b, 4), b[6] & 0xFF, u16(b, 7), u16(b, 9));
                }
                break;
        }
    }

    public void getDeviceStatus() {
        send(0x01);
    }

    public void setSound(boolean on) {
        send(0x02, on ? 1 : 0);
    }

    public void findDevice(int op) {
        send(0x03, op);
    }

    public void setInterval(int seconds) {
        send(0x04, seconds >> 8, seconds);
    }

    public void setCalibration(int temp, int humidity, int pressure) {
        send(0x05, temp, humidity, pressure);
    }

    public void getCalibration() {
        send(0x06);
    }

    public void setAlarmConfig(int tempSwitch, int tempUpper, int tempLower, int humiditySwitch, int humidityUpper, int humidityLower) {
        send(0x07, tempSwitch, tempUpper >> 8, tempUpper, tempLower >> 8, tempLower,
                humiditySwitch, humidityUpper >> 8, humidityUpper, humidityLower >> 8, humidityLower);
    }

    public void getAlarmConfig() {
        send(0x08);
    }

    public void clearRecords() {
        send(0x09);
    }

    /**
     * Sets the device clock to now and asks for the records newer than since (unix seconds).
     */
    public void syncRecords(long since) {
        long now = System.currentTimeMillis() / 1000;
        send(0x0A, (int) (now >> 24), (int) (now >> 16), (int) (now >> 8), (int) now,
                (int) (since >> 24), (int) (since >> 16), (int) (since >> 8), (int) since);
    }

    private void send(int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        SendMcuBean mcuBean = new SendMcuBean();
        mcuBean.setHex(CID, bytes);
        sendData(mcuBean);
    }

    private static int s16(byte[] b, int i) {
        return (short) u16(b, i);
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
    }

    private static int u24(byte[] b, int i) {
        return ((b[i] & 0xFF) << 16) | u16(b, i + 1);
    }

    private static long u32(byte[] b, int i) {
        return ((long) (b[i] & 0xFF) << 24) | ((b[i + 1] & 0xFF) << 16) | u16(b, i + 2);
    }
}
