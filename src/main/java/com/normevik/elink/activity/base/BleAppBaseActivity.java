/*
 * Fixes the order in which a Bluetooth screen starts up. onCreate runs initWindows, sets the
 * layout, runs initView, initData and initListener, and only then binds ELinkBleServer. Because of
 * that order, views and data already exist when onServiceSuccess runs. mBound records whether the
 * bind went through, and both unbindServices and onDestroy check it, so the connection is unbound
 * at most once.
 */
package com.normevik.elink.activity.base;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.modulebase.BaseLanguageActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

/**
 * A screen that works with the Bluetooth service: it binds ELinkBleServer (onServiceSuccess /
 * onServiceErr), and initPermissions leads to onPermissionsOk once the Bluetooth permissions are
 * granted and Bluetooth is on (else it asks to switch it on, request code REQUEST_ENABLE_BT).
 * Messages sent to mHandler reach uiHandlerMessage on the main thread.
 */
public abstract class BleAppBaseActivity extends BaseLanguageActivity {
    protected static final int REQUEST_ENABLE_BT = 100;
    /**
     * Not static, so each subclass gets its own class name as its log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ELinkBleServer mBluetoothService;
    /**
     * Bound to the main looper, so a message sent from any thread reaches uiHandlerMessage on the
     * UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            uiHandlerMessage(msg);
        }
    };
    private boolean mBound;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service field is set before onServiceSuccess runs, so the hook can use it at
            // once.
            mBluetoothService = ((ELinkBleServer.BluetoothBinder) service).getService();
            onServiceSuccess();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mBluetoothService is left as it is here, and onServiceErr decides what to do with
            // it.
            onServiceErr();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindows();
        setContentView(getLayoutId());
        mContext = this;
        initView();
        initData();
        initListener();
        // bindService returns false when the bind could not be made. In that case mBound stays
        // false and neither unbind path touches the connection.
        mBound = bindService(new Intent(this, ELinkBleServer.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    protected void initWindows() {
    }

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void onServiceSuccess();

    protected abstract void onServiceErr();

    /**
     * Lets the service go: this screen no longer uses it.
     */
    public void unbindServices() {
        // Calling unbindService on a connection that is not bound throws IllegalArgumentException,
        // so the flag guards the call and is cleared afterwards.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        // Once the field is cleared, stopScanBle does nothing.
        mBluetoothService = null;
    }

    /**
     * The permission check and the Bluetooth check both end in checkBluetoothOn. When the
     * permissions are missing, the check runs only after the permission callback fires.
     */
    protected void initPermissions() {
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            checkBluetoothOn();
        } else {
            new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> checkBluetoothOn());
        }
    }

    private void checkBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // onPermissionsOk runs only when an adapter exists and is enabled. Otherwise the system
        // enable request is started, and its result reaches the subclass's onActivityResult with
        // request code REQUEST_ENABLE_BT.
        if (adapter != null && adapter.isEnabled()) {
            onPermissionsOk();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    protected void onPermissionsOk() {
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    protected void myFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages, so uiHandlerMessage is never called after this screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }
}
