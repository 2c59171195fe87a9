package com.normevik.bluetoothlib.server;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): the Bluetooth service. Bound
 * (BluetoothBinder.getService()), it scans for, connects to and holds the devices in range of
 * the stand-in radio (DeviceStandIn). Its events go, on the main thread, to the one listener set
 * with setOnCallback and to every listener of CallbackDisIm. bleOpen/bleClose follow the
 * adapter's ACTION_STATE_CHANGED; scans and connects need the adapter on.
 */
public class ELinkBleServer extends Service {
    /**
     * A scan reports the devices in range at its start, then those that come into range, at
     * this interval.
     */
    private static final long SCAN_INTERVAL = 1000L;
    private final IBinder mBinder = new BluetoothBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> mDevices = new HashMap<>();
    private final Set<String> mFound = new HashSet<>();
    private OnCallbackBle mOnCallbackBle;
    private OnScanFilterListener mOnScanFilterListener;

    public class BluetoothBinder extends Binder {
        public ELinkBleServer getService() {
            return ELinkBleServer.this;
        }
    }

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (state == BluetoothAdapter.STATE_ON) {
                post(OnCallbackBle::bleOpen);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                stopScan();
                disconnectAll();
                post(OnCallbackBle::bleClose);
            }
        }
    };

    /**
     * Takes the link's own events: a link that goes down leaves the connected devices.
     */
    private final OnCallbackBle mLinkCallback = new OnCallbackBle() {
        @Override
        public void onDisConnected(String mac, int code) {
            mDevices.remove(mac);
            post(l -> l.onDisConnected(mac, code));
        }
    };

    private final Runnable mScanTick = new Runnable() {
        @Override
        public void run() {
            for (DeviceStandIn device : DeviceStandIn.getInRange()) {
                BleValueBean bean = device.getAdvertisement();
                if (!device.isConnected() && mFound.add(bean.getMac())
                        && (mOnScanFilterListener == null || mOnScanFilterListener.onFilter(bean))) {
                    deliver(l -> l.onScanning(bean));
                }
            }
            mHandler.postDelayed(this, SCAN_INTERVAL);
        }
    };

    private final Runnable mScanTimeOut = () -> {
        stopScan();
        deliver(OnCallbackBle::onScanTimeOut);
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mStateReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mStateReceiver);
        stopScan();
        disconnectAll();
        super.onDestroy();
    }

    /**
     * The one listener of this service; null removes it.
     */
    public void setOnCallback(OnCallbackBle onCallbackBle) {
        mOnCallbackBle = onCallbackBle;
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        mOnScanFilterListener = listener;
    }

    /**
     * Scans for timeOut ms: onStartScan, then onScanning once per device found (kept by the scan
     * filter), then onScanTimeOut unless stopScan came first. Every stand-in device advertises
     * the service of BleConfig.UUID_SERVER_AILINK, so uuids drops none. Nothing with the adapter off.
     */
    public void startScan(long timeOut, UUID... uuids) {
        if (!isBleOpen()) {
            return;
        }
        stopScan();
        mFound.clear();
        post(OnCallbackBle::onStartScan);
        mHandler.post(mScanTick);
        mHandler.postDelayed(mScanTimeOut, timeOut);
    }

    public void stopScan() {
        mHandler.removeCallbacks(mScanTick);
        mHandler.removeCallbacks(mScanTimeOut);
    }

    /**
     * Connects to mac: onServicesDiscovered(mac) once the link is up, or onDisConnected(mac, 133)
     * when the device is not in range or the adapter is off. transport: BluetoothDevice.TRANSPORT_*;
     * the stand-in radio has LE only.
     */
    public void connectDevice(String mac, int transport) {
        DeviceStandIn device = DeviceStandIn.get(mac);
        if (mDevices.containsKey(mac)) {
            post(l -> l.onServicesDiscovered(mac));
        } else if (device == null || device.isConnected() || !isBleOpen()) {
            post(l -> l.onDisConnected(mac, 133));
        } else {
            mDevices.put(mac, new BleDevice(device, mLinkCallback));
            post(l -> l.onServicesDiscovered(mac));
        }
    }

    public void connectDevice(String mac) {
        connectDevice(mac, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * The connected device, else null.
     */
    public BleDevice getBleDevice(String mac) {
        return mDevices.get(mac);
    }

    public void disconnect(String mac) {
        BleDevice device = mDevices.get(mac);
        if (device != null) {
            device.disconnect();
        }
    }

    public void disconnectAll() {
        for (BleDevice device : new ArrayList<>(mDevices.values())) {
            device.disconnect();
        }
    }

    private boolean isBleOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void post(Consumer<OnCallbackBle> event) {
        mHandler.post(() -> deliver(event));
    }

    private void deliver(Consumer<OnCallbackBle> event) {
        if (mOnCallbackBle != null) {
            event.accept(mOnCallbackBle);
        }
        event.accept(CallbackDisIm.getInstance());
    }
}
