package com.normevik.bluetoothlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.bluetoothlib.server.ELinkBleServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test-side host of the BLE SDK stand-in (not a test). Robolectric starts no service on
 * bindService, so install() creates ELinkBleServer and answers every bind to it with its Binder,
 * as Android would; it also turns the (shadowed) Bluetooth adapter on and takes every
 * DeviceStandIn out of range. Call it before the app binds (AILinkBleManager.init, a screen's
 * bindService(new Intent(ctx, ELinkBleServer.class), ...)), then idle the main looper.
 */
public final class BleHost {
    private BleHost() {
    }

    public static ELinkBleServer install() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIn.clear();
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        Intent intent = new Intent(app, ELinkBleServer.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), server.onBind(intent));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return server;
    }

    /**
     * Switches the adapter and sends the ACTION_STATE_CHANGED that Android sends (bleOpen/bleClose).
     */
    public static void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }
}
