package com.normevik.elink.activity.device;

import static com.normevik.elink.activity.main.MainActivityTest.idle;
import static com.normevik.elink.activity.main.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Adding a device from the home screen: scan, bind (hygrometers), store, list.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceHumidityActivityTest {
    /**
     * Used by the first two tests; the refusal test uses its own address.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:46";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bluetooth() {
        BleHost.install();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Pops the next recorded start, so calls must follow the order in which the app started
     * activities; if nothing was started the intent is null and this throws NullPointerException.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void hygrometerIsScannedBoundStoredAndListed() throws Exception {
        DeviceStandIn hygro = DeviceStandIn.putInRange(MAC, "Hygro", 46, 3, 4, -50);
        DeviceStandIn.putInRange("AA:BB:CC:DD:EE:92", "Baro", 92, 1, 2, -50);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        main.findViewById(R.id.home_add_device).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the add-device list puts type 46 into the scan intent.
        Intent scanIntent = nextStarted(ScanDeviceActivity.class);
        assertEquals(46, scanIntent.getIntExtra("deviceType", 0));

        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, scanIntent).setup().get();
        ListView found = scan.findViewById(R.id.scan_device_list);
        // waitFor returns once the scan lists something; the further 1.5 s of idle gives any other
        // result time to appear, so a count of 1 means the barometer was left out.
        waitFor(() -> found.getAdapter().getCount() > 0);
        idle(1500);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        Intent bindIntent = nextStarted(BindDeviceHumidityActivity.class);

        // Built with a different device_name and then sent the scan's intent through newIntent, so
        // the activity has to work from the newer intent.
        Robolectric.buildActivity(BindDeviceHumidityActivity.class, new Intent(bindIntent).putExtra("device_name", "Old"))
                .setup().newIntent(bindIntent);
        idle(300);
        // The first write must be the A6 frame carrying 0x0E; the reply of 0x0E followed by 'V',
        // '2' is what ends up stored as version V2.
        assertArrayEquals(BleDevice.frameA6(new byte[]{0x0E}), hygro.getWritten().get(0));
        hygro.notifyA6(new byte[]{0x0E, 'V', '2'});
        // 2 s of idle lets the bind finish, store the device and start BindDeviceOkActivity.
        idle(2000);
        Intent okIntent = nextStarted(BindDeviceOkActivity.class);
        BindDeviceOkActivity ok = Robolectric.buildActivity(BindDeviceOkActivity.class, okIntent).setup().get();

        // The device is stored under its mac with type 46 and version V2, and the home list
        // already shows its name before the OK screen is closed.
        Device device = DBHelper.getInstance().findDevice(MAC);
        assertEquals(46, (int) device.getType());
        assertEquals("V2", device.getVersion());
        TextView name = main.findViewById(R.id.home_device_name);
        assertEquals("Hygro", name.getText().toString());
        // Done finishes both the OK screen and the scan screen that was still open beneath it.
        ok.findViewById(R.id.bind_ok_done).performClick();
        assertTrue(ok.isFinishing());
        assertTrue(scan.isFinishing());

        // A minute record with humidity 45 and temperatures 23.5 and 74.3; after the refresh
        // broadcast, the home hint shows 23.5℃ 45.0%.
        TempHumidityNew reading = new TempHumidityNew(device.getDeviceId() + "m", 1, device.getDeviceId(), 1000, 45f, 23.5f, 74.3f, null);
        DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(Collections.singletonList(reading));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        idle(100);
        TextView hint = main.findViewById(R.id.home_device_hint);
        assertEquals("23.5℃ 45.0%", hint.getText().toString());
        ((View) hint.getParent().getParent()).performClick();
        // Clicking the row that holds the hint opens the hygrometer module with the stored device
        // id.
        Intent module = shadowOf(app).getNextStartedActivity();
        assertEquals("com.normevik.modulehygrothermograph.HumitureMainActivity", module.getComponent().getClassName());
        assertEquals(device.getDeviceId(), module.getLongExtra("device_id", 0));
    }

    @Test
    public void deviceOutOfRangeFailsAfterFourTriesAndTryAgainScansAgain() {
        Intent intent = new Intent(app, BindDeviceHumidityActivity.class).putExtra("deviceType", 46).putExtra("deviceMac", MAC);
        BindDeviceHumidityActivity bind = Robolectric.buildActivity(BindDeviceHumidityActivity.class, intent).setup().get();
        // Capped at CREATED, the fragment has no view when bindSuccess runs; the test only passes
        // if that call does not throw.
        BindDeviceStatusFragment early = new BindDeviceStatusFragment(); // attached, no view yet
        bind.getSupportFragmentManager().beginTransaction().add(early, null).setMaxLifecycle(early, Lifecycle.State.CREATED).commitNow();
        early.bindSuccess();
        // 1.6 s of idle covers the four failed tries, after which the failure title and the
        // try-again button are shown.
        idle(1600);
        View retry = bind.findViewById(R.id.btn_tryagain_bindfail);
        assertNotNull(retry);
        assertEquals(app.getString(R.string.connected_failed_tips_txt), ((TextView) bind.findViewById(R.id.tv_scan_title)).getText().toString());
        // Try again finishes the bind screen with RESULT_OK.
        retry.performClick();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    @Test
    public void barometerAndMeatProbeAreAddedFromTheScanListAndOpenTheirModules() throws Exception {
        // Each case holds the add-device list index, the device type, the mac, the name and the
        // module activity class that the home row opens.
        Object[][] cases = {{2, 92, "AA:BB:CC:DD:EE:92", "Baro", "com.solretro.module005cbarotemphygrometer.ui.MainActivity"},
                {3, 63, "AA:BB:CC:DD:EE:63", "Probe", "com.solretro.modulemeatprobe.activity.MainNewActivity"}};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        RecyclerView home = main.findViewById(R.id.home_device_list);
        for (int i = 0; i < cases.length; i++) {
            int type = (int) cases[i][1];
            String mac = (String) cases[i][2];
            DeviceStandIn.putInRange(mac, (String) cases[i][3], type, 5, 6, -50);
            main.findViewById(R.id.home_add_device).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, (int) cases[i][0], 0);
            ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, nextStarted(ScanDeviceActivity.class)).setup().get();
            ListView found = scan.findViewById(R.id.scan_device_list);
            waitFor(() -> found.getAdapter().getCount() > 0);
            found.performItemClick(null, 0, 0);
            // For these types the scan leads straight to BindDeviceOkActivity, with no
            // BindDeviceHumidityActivity step in between.
            Robolectric.buildActivity(BindDeviceOkActivity.class, nextStarted(BindDeviceOkActivity.class)).setup();

            Device device = DBHelper.getInstance().findDevice(mac);
            assertEquals(type, (int) device.getType());
            assertEquals(6, (int) device.getPid());
            idle(100);
            // getChildAt(i) relies on the i-th added device being the i-th row on screen.
            View item = home.getChildAt(i);
            assertEquals(cases[i][3], ((TextView) item.findViewById(R.id.home_device_name)).getText().toString());
            item.performClick();
            Intent module = shadowOf(app).getNextStartedActivity();
            assertEquals(cases[i][4], module.getComponent().getClassName());
            assertEquals(device.getDeviceId(), module.getLongExtra("device_id", 0));
        }
    }

    @Test
    public void bindTheDeviceRefusesStaysFailedAndStoresNothing() {
        // its own mac: the link this test leaves open is dropped when the next test clears the range
        String mac = "AA:BB:CC:DD:EE:2E";
        DeviceStandIn hygro = DeviceStandIn.putInRange(mac, "Hygro", 46, 3, 4, -50);
        Intent intent = new Intent(app, BindDeviceHumidityActivity.class).putExtra("deviceType", 46).putExtra("deviceMac", mac);
        BindDeviceHumidityActivity bind = Robolectric.buildActivity(BindDeviceHumidityActivity.class, intent).setup().get();
        idle(300);
        // After the A7 notify with bytes 0x2E, 0x00, 3 s of idle must leave the failure button
        // shown, with no activity started and no device stored.
        hygro.notifyA7(46, new byte[]{0x2E, 0x00});
        idle(3000);
        assertNotNull(bind.findViewById(R.id.btn_tryagain_bindfail));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(DBHelper.getInstance().findDevice(mac));
    }
}
