/*
 * Wraps one connected probe. The constructor finds its stored Device by MAC, registers for MCU and
 * MTU callbacks, asks for a 512-byte MTU and sends a first battery request. Notifications with CID
 * 0x3F or 0x55, and A6 replies, go to MeatProbeReturnCmdUtil together with the listener set. Each
 * battery reply is passed to the listeners and queues another request five minutes later on a
 * main-thread Handler, so polling keeps going until disconnect or onDestroy removes the message.
 * The other public methods build a command with MeatProbeSendCmdUtil and hand it to sendData.
 */
package com.solretro.modulemeatprobe.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnBleMtuListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Handles one connected probe. The static instance is shared, and each parsed packet is passed to
 * every registered listener, in the order they were added (the home stores a reading before the
 * data tab reads it back).
 */
public class MeatProbeBleData extends BaseBleDeviceData implements OnMcuParameterListener, OnBleMtuListener {
    /**
     * Message code of the battery poll; the same code is removed on disconnect, on destroy and
     * after each poll.
     */
    private final static int GET_BATTERY_STATUS_KEY = 1;
    private BleDevice mBleDevice;
    private String mMac;
    private Device mDevice;
    /**
     * Insertion-ordered and duplicate-free. onDestroy sets it to null, after which add and remove
     * do nothing.
     */
    private Set<OnMeatProbeDataListener> mListeners;
    /**
     * 此产品固定值
     */
    public static final int DEVICE_CID = 0x3F;
    /**
     * Second accepted notification CID; sendSwitchUnit also compares the stored device type
     * against it.
     */
    public static final int DEVICE_CID_ONE = 0x55;
    private MeatProbeReturnCmdUtil mMeatProbeReturnCmdUtil;
    private static MeatProbeBleData mInstance;
    /**
     * 5 * 60 * 1000 = 300000 ms, the wait between a battery reply and the next request.
     */
    private int mGetBatteryInfoTime = 5 * 60 * 1000;

    /**
     * mHandler is a field initializer, so it already exists when getBattery runs here. mBleDevice
     * and mListeners are assigned only afterwards, and a battery reply reaches listeners only once
     * mListeners is set.
     */
    public MeatProbeBleData(BleDevice bleDevice) {
        super(bleDevice);
        this.mMac = bleDevice.getMac();
        mDevice = DBHelper.getInstance().findDevice(mMac);
        bleDevice.setOnMcuParameterListener(this);
        bleDevice.setOnBleMtuListener(this);
        // The granted value arrives in OnMtu, which only logs it.
        bleDevice.setMtu(512);
        getBattery();
        this.mBleDevice = bleDevice;
        this.mListeners = new LinkedHashSet<>();
        mMeatProbeReturnCmdUtil = new MeatProbeReturnCmdUtil(mMac);
    }

    @Override
    public void OnMtu(int mtu) {
        L.i("MTU=" + mtu);
    }

    public void addOnMeatProbeDataListener(OnMeatProbeDataListener listener) {
        if (mListeners != null) {
            mListeners.add(listener);
        }
    }

    public void removeOnMeatProbeDataListener(OnMeatProbeDataListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }


    public BleDevice getBleDevice() {
        return mBleDevice;
    }

    public Device getDevice() {
        return mDevice;
    }

    public static MeatProbeBleData getInstance() {
        return mInstance;
    }

    /**
     * The same BleDevice object keeps the current instance. Any other device, or no instance at
     * all, creates a new one whose listener set starts empty, so listeners must register again.
     */
    public static void init(BleDevice bleDevice) {
        if (getInstance() != null) {
            if (getInstance().mBleDevice == bleDevice) {
                return;
            }
        }
        mInstance = new MeatProbeBleData(bleDevice);
    }


    @Override
    public void onDisConnected() {
        super.onDisConnected();
        mBleDevice = null;
        // getInstance returns null from here until the next init.
        mInstance = null;
        // The link is gone: no battery poll stays queued for it.
        mHandler.removeMessages(GET_BATTERY_STATUS_KEY);

    }

    /**
     * Call at most once, since this leaves mListeners null for the clear on any later call.
     */
    public void onDestroy() {
        mListeners.clear();
        mListeners = null;
        if (mHandler != null) {
            mHandler.removeMessages(GET_BATTERY_STATUS_KEY);
        }
    }

    /**
     * 重写 onHandshake
     * Override onHandshake
     *
     * @param connect
     */
    @Override
    public void onHandshake(boolean connect) {
        super.onHandshake(connect);
    }

    /**
     * 指令数据回调
     * Instruction data callback
     *
     * @param mac          Mac
     * @param responseData 成功的回调数据包 Successful callback packet
     * @param cid          Cid
     */
    @Override
    public void onNotifyData(String mac, byte[] responseData, int cid) {
        // Packets from any other CID are logged and dropped.
        if (cid != DEVICE_CID && cid != DEVICE_CID_ONE) {
            L.e("meatprobe", "onNotifyData:CID不正确 ");
            return;
        }
        // 0x3F packets go to the probe parser and 0x55 packets to the charger parser. Both receive
        // the live listener set, which is null after onDestroy.
        if (cid == DEVICE_CID) {
            mMeatProbeReturnCmdUtil.onBleDataA7(responseData, mListeners);
        } else if (cid == DEVICE_CID_ONE) {
            mMeatProbeReturnCmdUtil.onBleDataChargerA7(responseData, mListeners);
        }
    }


    /**
     * A6指令返回
     * A6 instruction return
     */
    @Override
    public void onNotifyDataA6(String mac, byte[] responseData) {
        super.onNotifyDataA6(mac, responseData);
        L.i("收到的A6数据:" + BleStrUtils.byte2HexStr(responseData));
        mMeatProbeReturnCmdUtil.onBleDataA6(responseData, mListeners);
    }

    @Override
    public void onMcuBatteryStatus(int batteryState, int battery) {
        L.i("当前电量:" + battery);
        if (mListeners != null) {
            for (OnMeatProbeDataListener l : mListeners) {
                l.onBatteryState(mMac, batteryState, battery);
            }
        }
        // Each reply queues the next request 300000 ms later. handleMessage then sends it and
        // drops other queued polls, so one reply leads to one new request.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(GET_BATTERY_STATUS_KEY, mGetBatteryInfoTime);
        }
    }

    /**
     * Strips spaces, then reads each pair of hex digits as one char code. An odd digit count makes
     * the last substring overrun and throw.
     */
    private String hexToAsciiString(String hexString) {
        // 移除所有的空格
        String hex = hexString.replaceAll(" ", "");
        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < hex.length(); i += 2) {
            // 每两个字符表示一个字节
            String hexPair = hex.substring(i, i + 2);
            // 将十六进制字符串转换为十进制整数
            int asciiValue = Integer.parseInt(hexPair, 16);
            // 将十进制整数转换为对应的ASCII字符
            sb.append((char) asciiValue);
        }

        return sb.toString();
    }

    /**
     * Bound to the main looper, so each scheduled poll sends from the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_BATTERY_STATUS_KEY) {
                getBattery();
                // Clears any further queued polls once this one is sent, so duplicates scheduled
                // by repeated replies collapse into this request.
                mHandler.removeMessages(GET_BATTERY_STATUS_KEY);
            }
        }
    };

    /**
     * The reply comes back through onMcuBatteryStatus, which schedules the next call.
     */
    public void getBattery() {
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
    }

    /**
     * 切换设置内容
     * app切换单位
     *
     * @param unit
     */
    public void sendSwitchUnit(int unit) {
        // DEVICE_CID_ONE devices (the charger box) get the box form of the command.
        // mDevice must be non-null here.
        if (mDevice.getType() == DEVICE_CID_ONE) {
            sendData(MeatProbeSendCmdUtil.getInstance().sendSwitchUnitBox(unit));
        } else {
            sendData(MeatProbeSendCmdUtil.getInstance().sendSwitchUnit(unit));
        }


    }

    public void getVersionInfo() {
        sendData(MeatProbeSendCmdUtil.getInstance().getVersionInfo());
    }

    public void appGetDeviceInfo() {
        L.i("app获取设备信息:" + mMac);
        sendData(MeatProbeSendCmdUtil.getInstance().appGetDeviceInfo());
    }

    /**
     * The saved state is reset right after the command is handed to sendData, without waiting for
     * a device answer. The flags go false, the start stamp for 1 becomes -1, the four ambient
     * extremes become 0 and the food type for 1 is removed.
     */
    public void endWork() {
        sendData(MeatProbeSendCmdUtil.getInstance().endWork());
        SPmeatProbe.setEndWork(false);
        SPmeatProbe.setIsChangeUnit(false);
        SPmeatProbe.setIsAlarm(false);

        SPmeatProbe.setStartStamp(1, -1L);
        SPmeatProbe.setAmbientTempMinF(0F);
        SPmeatProbe.setAmbientTempMinC(0F);
        SPmeatProbe.setAmbientTempMaxF(0F);
        SPmeatProbe.setAmbientTempMaxC(0F);
        SPmeatProbe.setAlarmTempBoolean(false);
        SPmeatProbe.setTargetComplete(false);
        SPmeatProbe.removeFoodType(1);
    }


    /**
     * Both the 14-argument overload and outside callers end here, and the bean is logged before
     * sending.
     */
    public void appSetDeviceInfo(ProbeBean bean) {
        L.i("设置自定义信息:" + bean.toString());
        sendData(MeatProbeSendCmdUtil.getInstance().appSetDeviceInfo(bean));
    }

    public void appGetProbeInfo(String id) {
        sendData(MeatProbeSendCmdUtil.getInstance().appGetProbeInfo(id));
    }

    public void endProbeWork(String id) {
        sendData(MeatProbeSendCmdUtil.getInstance().endProbeWork(id));
    }

    public void setAmbientAlarm(String id) {
        sendData(MeatProbeSendCmdUtil.getInstance().setAmbientAlarm(id));
    }

    public void cancelAlarm(String id) {
        sendData(MeatProbeSendCmdUtil.getInstance().cancelAlarm(id));
    }


    /**
     * The cook of the single-probe home, field by field (times in ms), sent as appSetDeviceInfo(bean);
     * its alarm temperatures are the targets at the alarm percent.
     */
    public void appSetDeviceInfo(long cookingId, int foodType, int foodRawness, int targetTempC, int targetTempF, int ambientMinC, int ambientMinF, int ambientMaxC, int ambientMaxF, double alarmPercent, long timerStart, long timerEnd, int unit, String reMark) {
        ProbeBean bean = new ProbeBean();
        bean.setMac(mMac);
        bean.setCookingId(cookingId);
        bean.setFoodType(foodType);
        bean.setFoodRawness(foodRawness);
        bean.setTargetTemperature_C(targetTempC);
        bean.setTargetTemperature_F(targetTempF);
        bean.setAmbientMinTemperature_C(ambientMinC);
        bean.setAmbientMinTemperature_F(ambientMinF);
        bean.setAmbientMaxTemperature_C(ambientMaxC);
        bean.setAmbientMaxTemperature_F(ambientMaxF);
        bean.setAlarmTemperaturePercent(alarmPercent);
        // The value is rounded after scaling. For example, targetTempC 63 at alarmPercent 0.9
        // gives 56.7, stored as 57, and targetTempF 145 gives 130.5, stored as 131.
        bean.setAlarmTemperature_C(Math.round((float) (targetTempC * alarmPercent)));
        bean.setAlarmTemperature_F(Math.round((float) (targetTempF * alarmPercent)));
        bean.setTimerStart(timerStart);
        bean.setTimerEnd(timerEnd);
        bean.setCurrentUnit(unit);
        bean.setReMark(reMark);
        appSetDeviceInfo(bean);
    }

    public void appSetProbeInfo(String id, ProbeBean bean) {
        L.i("设置自定义信息:" + bean.toString());
        sendData(MeatProbeSendCmdUtil.getInstance().appSetProbeInfo(id, bean));
    }

    public void clear() {
        // Disconnects and drops the reference, so a second call does nothing; the static instance
        // and listeners are left in place here.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
            mBleDevice = null;
        }

    }

    /**
     * Left empty; packets arrive through the three-argument onNotifyData.
     */
    @Override
    public void onNotifyData(byte[] values, int cid) {

    }

}
