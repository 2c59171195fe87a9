/*
 * Builds the multi-probe module from one device id. getDeviceList gathers the main device and its
 * linked probes from the database, and both tabs receive that list. refreshDeviceList rebuilds it
 * after a probe is added or a broadcast reports a device change, and closes the screen once the
 * main device is gone. onCreate registers a BLE state callback and two local broadcast receivers,
 * and onDestroy releases them. The home fragment drives navigation through the public start
 * methods, which pass the card's device and cook on; showTabs is also used by the single-device
 * screen.
 */
package com.solretro.modulemeatprobe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.AddProbeAppActivity;
import com.solretro.modulemeatprobe.activity.alarm.AlarmSettingActivity;
import com.solretro.modulemeatprobe.activity.data.DataNewFragment;
import com.solretro.modulemeatprobe.activity.home.HomeNewFragment;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.activity.setting.SettingActivity;
import com.solretro.modulemeatprobe.config.FoodConfig;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The meat probe module for the device "device_id" (type 63 or 85): the home with a card per
 * probe (the device and the probes linked to it) and the cooking data, as two tabs.
 * The food and alarm screens get "device_id" and "deviceMac" of the card's device and its cook
 * ("probe_bean", a ProbeBean); the settings screen gets "device_id".
 */
public class MainNewActivity extends AppCompatActivity {
    private static final String TAG = "MainNewActivity";
    private long mDeviceId;
    private HomeNewFragment mHomeNewFragment;
    private DataNewFragment mDataNewFragment;

    /**
     * Registered as a field initialiser, as the Activity Result API requires registration before
     * the activity starts; only a RESULT_OK return rebuilds the card list.
     */
    private final ActivityResultLauncher<Intent> mAddProbeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    refreshDeviceList();
                }
            });

    /**
     * The data tab is cleared when a scan ends without the devices (6) and when one drops (7).
     */
    private final OnCallbackBle mBleStateCallback = new OnCallbackBle() {
        // Both callbacks use mDataNewFragment, which onCreate builds before it adds this callback.
        @Override
        public void onScanTimeOut() {
            mDataNewFragment.showBleState(6);
        }

        @Override
        public void onDisConnected(String mac, int code) {
            mDataNewFragment.showBleState(7);
        }
    };

    /**
     * A device was renamed or removed (settings): the cards follow.
     */
    private final BroadcastReceiver mRefreshDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDeviceList();
        }
    };

    /**
     * Registered for FoodConfig.DELETE_HANDLER_MESSAGE in onCreate; the home receives the "mac"
     * extra as sent, possibly null.
     */
    private final BroadcastReceiver mDeleteMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHomeNewFragment.deleteMessage(intent.getStringExtra("mac"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ailink_meat_probe_activity_main_new);
        // Kept so that refreshDeviceList, startProbeActivity and onSettingInfo can work on the
        // same main device later.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        SPmeatProbe.init(this);
        SPmeatProbe.setDeviceId(mDeviceId);
        List<Device> deviceList = getDeviceList(mDeviceId);
        // An empty list means the main device is not in the database; the screen closes before any
        // receiver or BLE listener is registered.
        if (deviceList.isEmpty()) {
            finish();
            return;
        }
        mHomeNewFragment = new HomeNewFragment();
        mHomeNewFragment.setDeviceList(deviceList);
        mDataNewFragment = new DataNewFragment();
        mDataNewFragment.setDeviceList(deviceList);
        // The data tab copies the home's current probe list each time it is selected, so it shows
        // the cooks as they are at that moment.
        showTabs(this, mHomeNewFragment, mDataNewFragment,
                () -> mDataNewFragment.setHomeMeatProbeBeanList(mHomeNewFragment.getProbeBeanList()));
        LocalBroadcastManager.getInstance(this).registerReceiver(mDeleteMessageReceiver,
                new IntentFilter(FoodConfig.DELETE_HANDLER_MESSAGE));
        // Added to the BLE library's shared callback list; removed in onDestroy.
        CallbackDisIm.getInstance().addListListener(mBleStateCallback);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshDeviceReceiver,
                new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA));
        AILinkBleManager.getInstance().init(this, new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                // The home is told only after the BLE manager reports success.
                mHomeNewFragment.onServiceSuccess();
            }

            @Override
            public void onInitFailure() {
                L.e(TAG, "BLE init failed");
            }
        });
    }

    /**
     * The module's home and data pages as the tabs of bnv_meat_probe_main, the home shown;
     * onShowData runs before the data tab shows.
     */
    static void showTabs(AppCompatActivity activity, Fragment home, Fragment data, Runnable onShowData) {
        // Both fragments go into one container with the data one hidden, so switching tabs only
        // toggles visibility and neither is recreated; commitNow attaches them before the listener
        // below can fire.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_meat_probe_main, home)
                .add(R.id.fl_meat_probe_main, data)
                .hide(data)
                .commitNow();
        BottomNavigationView navigationView = activity.findViewById(R.id.bnv_meat_probe_main);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            // Any item other than the data item shows the home.
            boolean showData = item.getItemId() == R.id.meat_probe_menu_data;
            if (showData) {
                // Runs before the transaction, so the data tab is up to date when it becomes
                // visible.
                onShowData.run();
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .show(showData ? data : home)
                    .hide(showData ? home : data)
                    .commit();
            // Returning true marks the item as selected in the bar.
            return true;
        });
    }

    /**
     * The device, then the probes the user linked to it (AddProbeAppActivity).
     */
    static List<Device> getDeviceList(long deviceId) {
        // Returns an empty list when the main device is missing, and callers close the screen on
        // that. Otherwise the main device comes first, and linked ids with no device row are
        // skipped, so the list can hold fewer entries than ids.
        List<Device> list = new ArrayList<>();
        Device device = DBHelper.getInstance().findDevice(deviceId);
        if (device != null) {
            list.add(device);
            // Links are looked up per app user as well as per main device.
            long[] ids = DBHelper.getInstance().getDbMeatProbeHelper()
                    .getMeatProbeRelevanceDeviceId(SP.getInstance().getAppUserId(), deviceId);
            for (long id : ids) {
                Device probe = DBHelper.getInstance().findDevice(id);
                if (probe != null) {
                    list.add(probe);
                }
            }
        }
        return list;
    }

    /**
     * Without its device the module closes.
     */
    private void refreshDeviceList() {
        List<Device> deviceList = getDeviceList(mDeviceId);
        if (deviceList.isEmpty()) {
            finish();
            return;
        }
        mHomeNewFragment.setDeviceList(deviceList);
        mDataNewFragment.setDeviceList(deviceList);
        // getView is null until the data tab's view exists; in that case the probe list is not
        // pushed now, and the tab gets it through onShowData when it is selected.
        if (mDataNewFragment.getView() != null) {
            mDataNewFragment.setHomeMeatProbeBeanList(mHomeNewFragment.getProbeBeanList());
        }
    }

    /**
     * Asks for the Bluetooth permissions; once granted the home starts its scan.
     */
    public void initPermissions(HomeNewFragment fragment) {
        // Calls back the fragment that was passed in.
        new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> fragment.onPermissionsOk());
    }

    public void startProbeActivity() {
        // The result goes to mAddProbeLauncher, which rebuilds the cards on RESULT_OK.
        mAddProbeLauncher.launch(new Intent(this, AddProbeAppActivity.class).putExtra("device_id", mDeviceId));
    }

    public void startFoodActivity(HomeMeatProbeBean bean) {
        startActivity(probeIntent(SelectMeatActivity.class, bean));
    }

    public void startAlarmSettingActivity(HomeMeatProbeBean bean) {
        startActivity(probeIntent(AlarmSettingActivity.class, bean));
    }

    public void onSettingInfo(String deviceName, String mac) {
        // Looks the device up by mac; if the mac has no row, the main device's id is sent instead.
        Device device = DBHelper.getInstance().findDevice(mac);
        startActivity(new Intent(this, SettingActivity.class)
                .putExtra("device_id", device == null ? mDeviceId : device.getDeviceId()));
    }

    /**
     * Uses the card's own device, which for a linked probe differs from mDeviceId.
     */
    private Intent probeIntent(Class<?> screen, HomeMeatProbeBean bean) {
        return new Intent(this, screen).putExtra("device_id", bean.getDevice().getDeviceId())
                .putExtra("deviceMac", bean.getDevice().getMac())
                .putExtra("probe_bean", bean.getProbeBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes what onCreate registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeleteMessageReceiver);
        CallbackDisIm.getInstance().removeListener(mBleStateCallback);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshDeviceReceiver);
    }
}
