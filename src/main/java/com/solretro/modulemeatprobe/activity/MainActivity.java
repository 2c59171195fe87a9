/*
 * Runs a screen for one probe device. onCreate reads the device id, stores it in SPmeatProbe and
 * loads the Device; if the device is not found, the screen closes. Otherwise both tabs share a
 * one-item list, and the home fragment reports back through FragmentToNotifyActivity and the
 * public methods below, which pass readings, connection state and the cook to the data tab. Once
 * the BLE manager reports ready, the home sets up its server and a scan is requested through
 * onEvent, which checks the adapter and the permissions first.
 */
package com.solretro.modulemeatprobe.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.AddProbeAppActivity;
import com.solretro.modulemeatprobe.fragment.DataFragment;
import com.solretro.modulemeatprobe.fragment.FragmentToNotifyActivity;
import com.solretro.modulemeatprobe.fragment.HomeFragment;
import com.solretro.modulemeatprobe.utils.MeatProbeUtils;
import com.solretro.modulemeatprobe.utils.NotifyListenerUtils;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import java.util.Collections;
import java.util.List;

/**
 * The single-probe meat probe screen for the device "device_id": its home (HomeFragment: gauge,
 * alarms, cook) and its data (DataFragment) as two tabs. What the home hears from the device is
 * passed on to the data tab.
 */
public class MainActivity extends AppCompatActivity implements FragmentToNotifyActivity {
    private static final String TAG = "MainActivity";
    /**
     * Both are created in onCreate only after the device is found; the callbacks and forwarding
     * methods below expect them to exist.
     */
    private HomeFragment mHomeFragment;
    private DataFragment mDataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ailink_meat_probe_activity_main_new);
        // The default of -1 applies when the extra is absent; findDevice then decides whether the
        // screen stays.
        long deviceId = getIntent().getLongExtra("device_id", -1);
        // SPmeatProbe is initialised before the fragments are built, so it is ready for anything
        // that reads the stored unit or device id.
        SPmeatProbe.init(this);
        SPmeatProbe.setDeviceId(deviceId);
        // Paired with the teardown in onDestroy.
        NotifyListenerUtils.init();
        Device device = DBHelper.getInstance().findDevice(deviceId);
        if (device == null) {
            finish();
            return;
        }
        // The same immutable one-item list goes to both tabs, so they always describe the same
        // device.
        List<Device> deviceList = Collections.singletonList(device);
        mHomeFragment = new HomeFragment();
        mHomeFragment.setDeviceList(deviceList);
        // Lets the home call back into onEvent and the forwarding methods of this activity.
        mHomeFragment.setFragmentToNotifyActivity(this);
        mDataFragment = new DataFragment();
        mDataFragment.setDeviceList(deviceList);
        // This data tab needs no refresh before it shows, so the hook does nothing.
        MainNewActivity.showTabs(this, mHomeFragment, mDataFragment, () -> { });
        // The home may only set up its BLE server once the manager reports success, so the first
        // scan is requested from the success callback and not directly in onCreate.
        AILinkBleManager.getInstance().init(this, new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                mHomeFragment.setElinkBleServer();
                onEvent(MeatProbeUtils.EVENT_SCAN_BLE);
            }

            @Override
            public void onInitFailure() {
                L.e(TAG, "BLE init failed");
            }
        });
    }

    /**
     * EVENT_SCAN_BLE: with Bluetooth on and its permissions granted the home looks for its device.
     */
    @Override
    public void onEvent(int event) {
        if (event != MeatProbeUtils.EVENT_SCAN_BLE) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth; in that case, or when
        // Bluetooth is off, the home is given the state instead of scanning.
        if (adapter == null || !adapter.isEnabled()) {
            mHomeFragment.bleState(false);
            return;
        }
        // The scan starts only from the grant callback.
        new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> mHomeFragment.toStartScan());
    }

    public void showBleState(int state) {
        mDataFragment.showBleState(state);
    }

    /**
     * The data tab receives the probe and ambient readings and the target; the id, the battery
     * fields and the target's sign are not passed on.
     */
    public void showBleData(int id, int unit, int sign, int temp, int ambientUnit, int ambientSign, int ambientTemp,
                            int batteryState, int battery, int targetSign, int target) {
        mDataFragment.showBleData(unit, sign, temp, ambientUnit, ambientSign, ambientTemp, target);
    }

    /**
     * Of the cook, the data tab receives the id, the food, the doneness and both targets.
     */
    public void getDeviceInfo(long cookingId, int foodType, int foodRawness, int targetTempC, int targetTempF,
                              int ambientMinC, int ambientMinF, int ambientMaxC, int ambientMaxF,
                              double alarmPercent, long timerStart, long timerEnd, int id) {
        mDataFragment.showCook(cookingId, foodType, foodRawness, targetTempC, targetTempF);
    }

    /**
     * The unit of the device's cook becomes the module's unit.
     */
    public void onUnit(int unit) {
        SPmeatProbe.setTempUnit(unit);
    }

    public void startProbeActivity(long deviceId) {
        // Started as a plain activity, so no result comes back here.
        startActivity(new Intent(this, AddProbeAppActivity.class).putExtra("device_id", deviceId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null before teardown.
        if (NotifyListenerUtils.getInstance() != null) {
            NotifyListenerUtils.getInstance().onDestroy();
        }
    }
}
