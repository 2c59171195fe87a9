package com.normevik.bluetoothlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.server.ELinkBleServer;

import java.util.UUID;

/**
 * Stands in for the maker's BLE SDK (com.normevik.bluetoothlib): its entry point. init binds
 * ELinkBleServer; the other calls go to that service, and do nothing before it is bound.
 * Listeners set here are CallbackDisIm's.
 */
public class AILinkBleManager {
    private static AILinkBleManager instance;
    private ELinkBleServer mServer;

    public interface onInitListener {
        void onInitSuccess();

        void onInitFailure();
    }

    public static synchronized AILinkBleManager getInstance() {
        if (instance == null) {
            instance = new AILinkBleManager();
        }
        return instance;
    }

    /**
     * Binds ELinkBleServer: onInitSuccess once it is bound, onInitFailure when it cannot be.
     */
    public void init(Context context, onInitListener listener) {
        Context app = context.getApplicationContext();
        boolean bound = app.bindService(new Intent(app, ELinkBleServer.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof ELinkBleServer.BluetoothBinder) {
                    mServer = ((ELinkBleServer.BluetoothBinder) service).getService();
                    listener.onInitSuccess();
                } else {
                    listener.onInitFailure();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mServer = null;
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onInitFailure();
        }
    }

    public void setOnCallbackBle(OnCallbackBle onCallbackBle) {
        CallbackDisIm.getInstance().addListListener(onCallbackBle);
    }

    public void removeOnCallbackBle(OnCallbackBle onCallbackBle) {
        CallbackDisIm.getInstance().removeListener(onCallbackBle);
    }

    public void startScan(long timeOut, UUID... uuids) {
        if (mServer != null) {
            mServer.startScan(timeOut, uuids);
        }
    }

    public void stopScan() {
        if (mServer != null) {
            mServer.stopScan();
        }
    }

    public void connectDevice(BleValueBean bleValueBean) {
        if (mServer != null) {
            mServer.connectDevice(bleValueBean.getMac());
        }
    }

    public BleDevice getBleDevice(String mac) {
        return mServer == null ? null : mServer.getBleDevice(mac);
    }

    public void disconnect(String mac) {
        if (mServer != null) {
            mServer.disconnect(mac);
        }
    }
}
