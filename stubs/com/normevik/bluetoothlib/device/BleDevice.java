package com.normevik.bluetoothlib.device;

import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleMtuListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): one connected device. Frames go
 * to a {@link DeviceStandIn} instead of a radio.
 * <p>
 * Frame format (the stand-in's own; builds and parses are all in this class):
 * <pre>
 * A6, module command or reply:       A6 | len | payload[len] | sum | 6A
 * A7, MCU pass-through (device cid): A7 | cid_hi | cid_lo | len | payload[len] | sum | 7A
 * </pre>
 * len is one byte (payload at most 255 bytes); sum is the low byte of the sum of every byte
 * between the head and sum. A frame that does not match is dropped.
 * <p>
 * Notifications, on the main thread: an A7 payload goes to the attached data object's
 * onNotifyData(mac, payload, cid). An A6 payload goes to its onNotifyDataA6(mac, payload), and
 * these replies (byte 0 = the command answered) also go to the device's listeners:
 * <pre>
 * 0E text                       version        OnBleVersionListener.onBmVersion(text)
 * 28 status battery             MCU battery    OnMcuParameterListener.onMcuBatteryStatus
 * 26 connect config factory     module status  OnBleConnectStatus.onBleConnectStatus
 * 94 text                       WiFi name      OnWifiInfoListener.onConnectedWifiName(text)
 * </pre>
 * Text is UTF-8.
 */
public class BleDevice {
    private static final int A6 = 0xA6;
    private static final int A7 = 0xA7;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DeviceStandIn mPeripheral;
    private final OnCallbackBle mLinkCallback;
    private boolean mConnected = true;
    private BaseBleDeviceData mBleDeviceData;
    private OnBleVersionListener mOnBleVersionListener;
    private OnBleConnectStatus mOnBleConnectStatus;
    private OnWifiInfoListener mOnWifiInfoListener;
    private OnMcuParameterListener mOnMcuParameterListener;
    private OnBleMtuListener mOnBleMtuListener;

    /**
     * A link to peripheral. linkCallback hears onDisConnected at once when the link goes down
     * (the SDK's own bookkeeping; the app hears it through the main looper).
     */
    public BleDevice(DeviceStandIn peripheral, OnCallbackBle linkCallback) {
        mPeripheral = peripheral;
        mLinkCallback = linkCallback;
        peripheral.setLink(this);
    }

    public String getMac() {
        return mPeripheral.getMac();
    }

    /**
     * The stand-in link grants any MTU asked for; the listener hears it afterwards.
     */
    public void setMtu(int mtu) {
        mHandler.post(() -> {
            if (mOnBleMtuListener != null) {
                mOnBleMtuListener.OnMtu(mtu);
            }
        });
    }

    /**
     * The stand-in link has one speed, so the priority changes nothing.
     */
    public void setConnectPriority(int priority) {
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        mOnBleVersionListener = listener;
    }

    public void setOnBleConnectListener(OnBleConnectStatus listener) {
        mOnBleConnectStatus = listener;
    }

    public void setOnWifiInfoListener(OnWifiInfoListener listener) {
        mOnWifiInfoListener = listener;
    }

    public void setOnMcuParameterListener(OnMcuParameterListener listener) {
        mOnMcuParameterListener = listener;
    }

    public void setOnBleMtuListener(OnBleMtuListener listener) {
        mOnBleMtuListener = listener;
    }

    /**
     * Writes the frame to the device; nothing once the link is down.
     */
    public void sendData(SendDataBean bean) {
        if (mConnected) {
            mPeripheral.write(bean.getHex());
        }
    }

    /**
     * Every frame is written at once, so this is sendData.
     */
    public void sendDataNow(SendDataBean bean) {
        sendData(bean);
    }

    public void disconnect() {
        onLinkLost(0);
    }

    /**
     * The data object that hears this device's notifications (the last one made for it). The
     * stand-in link needs no handshake, so it is told onHandshake(true) right after.
     */
    void setBleDeviceData(BaseBleDeviceData data) {
        mBleDeviceData = data;
        mHandler.post(() -> data.onHandshake(true));
    }

    void onLinkLost(int code) {
        if (!mConnected) {
            return;
        }
        mConnected = false;
        mPeripheral.setLink(null);
        mLinkCallback.onDisConnected(getMac(), code);
        mHandler.post(() -> {
            if (mBleDeviceData != null) {
                mBleDeviceData.onDisConnected();
            }
        });
    }

    public static byte[] frameA6(byte[] payload) {
        return frame(new byte[]{(byte) A6}, payload, 0x6A);
    }

    public static byte[] frameA7(int cid, byte[] payload) {
        return frame(new byte[]{(byte) A7, (byte) (cid >> 8), (byte) cid}, payload, 0x7A);
    }

    private static byte[] frame(byte[] head, byte[] payload, int tail) {
        byte[] f = Arrays.copyOf(head, head.length + payload.length + 3);
        f[head.length] = (byte) payload.length;
        System.arraycopy(payload, 0, f, head.length + 1, payload.length);
        f[f.length - 2] = sum(f, 1, f.length - 2);
        f[f.length - 1] = (byte) tail;
        return f;
    }

    private static byte sum(byte[] f, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += f[i];
        }
        return (byte) sum;
    }

    /**
     * A notification from the device: one whole frame.
     */
    void onNotify(byte[] f) {
        int head = f.length > 0 ? f[0] & 0xFF : 0;
        int lenAt = head == A7 ? 3 : 1;
        int len = f.length > lenAt ? f[lenAt] & 0xFF : -1;
        if ((head != A6 && head != A7) || f.length != lenAt + len + 3
                || f[f.length - 2] != sum(f, 1, f.length - 2) || (f[f.length - 1] & 0xFF) != (head == A6 ? 0x6A : 0x7A)) {
            BleLog.e("bad frame " + BleStrUtils.byte2HexStr(f));
            return;
        }
        byte[] payload = Arrays.copyOfRange(f, lenAt + 1, lenAt + 1 + len);
        String mac = getMac();
        if (head == A7) {
            int cid = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
            mHandler.post(() -> {
                if (mBleDeviceData != null) {
                    mBleDeviceData.onNotifyData(mac, payload, cid);
                }
            });
            return;
        }
        mHandler.post(() -> {
            onModuleReply(payload);
            if (mBleDeviceData != null) {
                mBleDeviceData.onNotifyDataA6(mac, payload);
            }
        });
    }

    private void onModuleReply(byte[] p) {
        int cmd = p.length > 0 ? p[0] & 0xFF : -1;
        String text = p.length > 0 ? new String(p, 1, p.length - 1, StandardCharsets.UTF_8) : "";
        if (cmd == BleSendCmdUtil.BLE_VERSION && mOnBleVersionListener != null) {
            mOnBleVersionListener.onBmVersion(text);
        } else if (cmd == BleSendCmdUtil.MCU_BATTERY && p.length >= 3 && mOnMcuParameterListener != null) {
            mOnMcuParameterListener.onMcuBatteryStatus(p[1] & 0xFF, p[2] & 0xFF);
        } else if (cmd == BleSendCmdUtil.MODULE_STATUS && p.length >= 4 && mOnBleConnectStatus != null) {
            mOnBleConnectStatus.onBleConnectStatus(p[1] & 0xFF, p[2] & 0xFF, p[3] & 0xFF);
        } else if (cmd == BleSendCmdUtil.WIFI_NAME && mOnWifiInfoListener != null) {
            mOnWifiInfoListener.onConnectedWifiName(text);
        }
    }
}
