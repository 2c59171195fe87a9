/*
 * Drives the device screen's setting tab under Robolectric, against a BLE device from
 * DeviceStandIn and a cloud server from CloudServerRule. setUp stores a logged-in user (id 7,
 * token "tok") in SP_BASE, registers that user and the device on the server, and adds the device,
 * with a name and a config, to the database. open then optionally puts the device in range,
 * launches MainActivity and selects the setting tab. Tests act through clicks and dialogs, then
 * check screen text, toasts, the frames the device received (counted by wrote), the database and
 * the server's copy. They poll with until wherever a result arrives only after waiting, and
 * setting the stored token to "old" makes the server refuse a request.
 */
package com.solretro.module005cbarotemphygrometer.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.CloudServerRule;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.ui.MainActivity;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.moduleview.TextScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device screen's setting tab, with the BLE device stand-in and the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h1600dp")
public class SettingFragmentTest {
    private static final String MAC = "AA:BB:CC:00:00:5C";
    /**
     * Used both when putting the device in range and by BleDevice.frameA7 in wrote, so expected
     * frames are built for the same id the app writes to.
     */
    private static final int CID = 0x5C;
    /**
     * Gives each test a fresh server as cloud.server.
     */
    @Rule
    public CloudServerRule cloud = new CloudServerRule();
    private Application app;
    private Device device;
    /**
     * Set only by open(true). Tests that open out of range leave it null, so wrote and notifyA7
     * can't be used in them.
     */
    private DeviceStandIn dev;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = (Application) BaseApplication.getInstance();
        DBHelper.init(app);
        SPBaroTempHygrometer.init(app);
        // Tests start in ℃, and the unit test switches to ℉ on screen.
        TemperatureUtil.getInstance().setTempUnit(TemperatureUtil.TYPE_UNIT_C, null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleHost.install();
        // The user id and token the app reads from SP_BASE. The server is told this same pair on
        // the next line.
        app.getSharedPreferences("SP_BASE", 0).edit().putLong("app_user_id", 7).putString("token", "tok").commit();
        cloud.server.addUser(7, "tok");
        cloud.server.addDevice(7, 92001L);
        device = new Device(92001L);
        device.setType(92);
        device.setMac(MAC);
        device.setDeviceName("Baro");
        // Both status flags are 1. With the device connected, the calibration group is visible
        // (see the calibration test).
        device.setDeviceConf("{\"findDeviceStatus\":1,\"calibrationStatus\":1}");
        DBHelper.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        // Guarded because a test can fail before open sets the controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Alternates a real 10 ms sleep with a main-looper idle up to 500 times, about 5 s in all, so
     * results from other threads can arrive and run. The final assert fails the test if the
     * condition never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The screen with the setting tab shown; the device in range (connected) or not.
     */
    private void open(boolean inRange) {
        if (inRange) {
            dev = DeviceStandIn.putInRange(MAC, "Baro", CID, 1, 2, -60);
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("device_id", device.getDeviceId())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((BottomNavigationView) view(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        idle();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Each int is narrowed to a byte by truncation, so 0xBC becomes -68 and 30 stays 30. The bytes
     * are framed for CID with frameA7, and the method counts written frames equal to that frame
     * byte for byte. 1 means sent exactly once, and 0 means never sent.
     */
    private int wrote(int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        byte[] frame = BleDevice.frameA7(CID, bytes);
        return (int) dev.getWritten().stream().filter(f -> Arrays.equals(f, frame)).count();
    }

    /**
     * The dialog Robolectric last saw shown; callers expect it to be the one they just opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * True if a fragment with that tag is in the activity's manager; used for dialog fragments.
     */
    private boolean shown(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Opens the rename dialog from cl_device, types the name and confirms. Validation and any
     * server call start from the ok tap.
     */
    private void rename(String name) {
        click(R.id.cl_device);
        ((EditText) dialog().findViewById(R.id.et_content)).setText(name);
        dialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void deviceInfoAndModuleInfoAfterFiveTaps() {
        open(true);
        assertEquals("Baro", text(R.id.tv_device_name));
        assertEquals("Mac:" + MAC, text(R.id.tv_mac));
        // No firmware version is known yet, so its hint reads "--".
        assertEquals("--", text(view(R.id.tv_firmware_version), R.id.tv_hint));
        assertEquals(View.VISIBLE, view(R.id.tv_signal).getVisibility());
        // Four taps are not enough to open the module info dialog.
        for (int i = 0; i < 4; i++) {
            click(R.id.tv_firmware_version);
        }
        assertFalse(shown("HintDataDialogFragment"));
        // The fifth tap opens it, and its text includes the type.
        click(R.id.tv_firmware_version);
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_content).contains("Type: 0x5C"));
    }

    @Test
    public void notConnectedSettingsOnlyToast() {
        open(false);
        // Out of range, there is no signal and no calibration group.
        assertEquals(View.GONE, view(R.id.tv_signal).getVisibility());
        assertEquals(View.GONE, view(R.id.group_calibration).getVisibility());
        String tip = app.getString(R.string.ailink_005c_device_connection_tip);
        for (int id : new int[]{R.id.tv_find_device, R.id.tv_data_collection_interval, R.id.tv_restore_calibration_data}) {
            // Reset each round so the check sees only the toast from this click.
            ShadowToast.reset();
            click(id);
            assertEquals(tip, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        View sw = view(R.id.warn_view_temp).findViewById(R.id.sw_warn);
        sw.performClick();
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // The switch stays unchecked after the click, and neither dialog opens.
        assertFalse(((Checkable) sw).isChecked());
        assertFalse(shown("FindDeviceDialog") || shown("SwipeSelectDialog"));
    }

    @Test
    public void renameChecksFailureAndCloudUpdate() throws Exception {
        open(false);
        // Collects REFRESH_DEVICE_DATA broadcasts so the final count can be checked.
        List<Intent> refreshed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent);
            }
        }, new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA));
        // The current name is accepted silently, with no toast.
        rename("Baro");
        assertNull(ShadowToast.getTextOfLatestToast());
        rename("");
        assertEquals(app.getString(R.string.input_device_name_txt), ShadowToast.getTextOfLatestToast());
        // 17 characters is over the limit, while the later 16-character name passes.
        rename("12345678901234567");
        assertEquals(app.getString(R.string.ailink_005c_device_name_lenght_limit_tip), ShadowToast.getTextOfLatestToast());

        // Refused by the server (wrong token): the old name stays, on screen and on the device.
        app.getSharedPreferences("SP_BASE", 0).edit().putString("token", "old").commit();
        rename("Kitchen");
        // The loading dialog closing marks the end of the refused request.
        until(() -> !shown("LoadingIosDialogFragment"));
        assertEquals("Baro", text(R.id.tv_device_name));
        assertEquals("Baro", DBHelper.getInstance().findDevice(device.getDeviceId()).getDeviceName());

        app.getSharedPreferences("SP_BASE", 0).edit().putString("token", "tok").commit();
        rename("Kitchen 16 chars");
        // Both the server's copy and the screen are polled, because they change only after the
        // response arrives.
        until(() -> "Kitchen 16 chars".equals(cloud.server.device(device.getDeviceId()).name));
        until(() -> "Kitchen 16 chars".equals(text(R.id.tv_device_name)));
        assertFalse(shown("LoadingIosDialogFragment"));
        // One broadcast in all: the refused rename and the rejected inputs send none.
        assertEquals(1, refreshed.size());
    }

    @Test
    public void findDeviceRingsAndStops() {
        open(true);
        // Opening the dialog writes two frames, each once, and the bottom button writes a third.
        click(R.id.tv_find_device);
        assertTrue(shown("FindDeviceDialog"));
        assertEquals(1, wrote(0x02, 1));
        assertEquals(1, wrote(0x03, 0));
        dialog().findViewById(R.id.tv_bottom_btn).performClick();
        idle();
        assertEquals(1, wrote(0x03, 1));
    }

    @Test
    public void fahrenheitIsKeptAndAlarmsChartsAndCalibrationFollow() {
        open(true);
        // A notification from the device. Only its displayed result, 23.5 ℃, is checked.
        dev.notifyA7(CID, new byte[]{(byte) 0x81, 80, 0x09, 0x2E, 0x15, (byte) 0xAE, 0x01, 0x5F, (byte) 0x90});
        idle();
        View calTemp = view(R.id.cal_view_temp);
        assertEquals("23.5 ℃", text(calTemp, R.id.tv_show_value));
        // Choosing ℉ stores unit 1 both in preferences and in the device row.
        click(R.id.rb_f);
        assertEquals(1, SPBaroTempHygrometer.getInstance().getTempUnitType());
        assertEquals(1, (int) DBHelper.getInstance().findDevice(device.getDeviceId()).getUnit1());
        View warn = view(R.id.warn_view_temp);
        // The limits are converted: -30 ℃ × 1.8 + 32 = -22 ℉, and 70 ℃ gives 158 ℉. The
        // calibration reading 23.5 ℃ gives 74.3 ℉.
        assertEquals("-22", text(warn, R.id.tv_warn_low));
        assertEquals("158", text(warn, R.id.tv_warn_high));
        assertTrue(text(warn, R.id.tv_warn_range).endsWith("(℉)"));
        assertEquals("74.3 ℉", text(calTemp, R.id.tv_show_value));
        assertEquals("℉", text(R.id.tv_unit_temp));
        // Changing the unit does not resend the alarm frame with these limits, the same frame the
        // alarm test sends when the switch is off.
        assertEquals(0, wrote(0x07, 0, 0x02, 0xBC, 0xFE, 0xD4, 0, 0x03, 0xDE, 0, 0x64));
    }

    @Test
    public void intervalIsSentKeptInTheConfigAndShownAgain() throws Exception {
        open(true);
        // The interval from the stored config is shown as 2min before any change.
        assertEquals("2min", text(view(R.id.tv_data_collection_interval), R.id.tv_hint));
        click(R.id.tv_data_collection_interval);
        View decor = dialog().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        decor.draw(canvas);
        ((TextScrollView) decor.findViewById(R.id.tsv_content)).moveTo(1);
        decor.draw(canvas);
        decor.findViewById(R.id.tv_ok).performClick();
        idle();
        // Picking item 1 sends a 30 second interval, and the server's config gains
        // dataCollectionInterval 30.
        assertEquals(1, wrote(0x04, 0, 30));
        until(() -> String.valueOf(cloud.server.device(device.getDeviceId()).deviceConf).contains("\"dataCollectionInterval\":30"));

        // The first activity is destroyed before a new one opens. The new screen must read the
        // saved interval and show it as 30S.
        controller.pause().stop().destroy();
        open(true);
        assertEquals("30S", text(view(R.id.tv_data_collection_interval), R.id.tv_hint));
    }

    @Test
    public void alarmsAreSentKeptAndRefreshedFromTheDevice() throws Exception {
        open(true);
        View temp = view(R.id.warn_view_temp);
        temp.findViewById(R.id.sw_warn).performClick();
        // on, 70.0..-30.0 ℃; humidity off, 99.0..10.0 %
        assertEquals(1, wrote(0x07, 1, 0x02, 0xBC, 0xFE, 0xD4, 0, 0x03, 0xDE, 0, 0x64));
        // The server's config then holds the temperature alarm with status 1.
        until(() -> String.valueOf(cloud.server.device(device.getDeviceId()).deviceConf).contains("\"temperatureAlarm\":{\"status\":1"));
        view(R.id.warn_view_humidity).findViewById(R.id.tv_warn_low_plus).performClick();
        // Raising the humidity lower limit from 10 to 11 sends the whole frame again with only its
        // last byte changed, and the temperature alarm stays on.
        assertEquals(1, wrote(0x07, 1, 0x02, 0xBC, 0xFE, 0xD4, 0, 0x03, 0xDE, 0, 0x6E));
        String conf = "\"humidityAlarm\":{\"status\":0,\"lowerValue\":11,\"upperValue\":99}";
        // The local config is updated at once, while the server's copy is polled because it
        // changes later.
        assertTrue(DBHelper.getInstance().findDevice(device.getDeviceId()).getDeviceConf().contains(conf));
        until(() -> String.valueOf(cloud.server.device(device.getDeviceId()).deviceConf).contains(conf));

        // The device tells 10..20 ℃: shown, not sent back.
        int sent = dev.getWritten().size();
        // The written-frame count taken just before this alarm update proves the app sends nothing
        // back.
        dev.notifyA7(CID, new byte[]{(byte) 0x85, 1, 0, (byte) 200, 0, 100, 0, 3, 0x20, 0, 100});
        idle();
        assertEquals("10", text(temp, R.id.tv_warn_low));
        assertEquals("20", text(temp, R.id.tv_warn_high));
        assertEquals(sent, dev.getWritten().size());
    }

    @Test
    public void calibrationStepsFromTheDevicesValuesAndRestores() {
        open(true);
        View calTemp = view(R.id.cal_view_temp);
        View calHumidity = view(R.id.cal_view_humidity);
        assertEquals(View.VISIBLE, view(R.id.group_calibration).getVisibility());
        int sent = dev.getWritten().size();
        // Before the device has reported its calibration values, a step sends nothing.
        calTemp.findViewById(R.id.tv_cal_plus).performClick();
        assertEquals(sent, dev.getWritten().size());

        // The reported values are shown in tenths: 3 as +0.3 and -2 as -0.2.
        dev.notifyA7(CID, new byte[]{(byte) 0x84, 3, -2, 0});
        idle();
        assertEquals("+0.3", text(calTemp, R.id.tv_cal_value));
        assertEquals("-0.2", text(calHumidity, R.id.tv_cal_value));
        calTemp.findViewById(R.id.tv_cal_plus).performClick();
        // A step adds one tenth to the device's value: temperature 3 becomes 4, and humidity -2 is
        // sent unchanged.
        assertEquals(1, wrote(0x05, 4, -2, 0));
        calHumidity.findViewById(R.id.tv_cal_minus).performClick();
        // Each step starts from the values the device last reported, not from an earlier step. So
        // the humidity step sends temperature 3 again, with humidity -3.
        assertEquals(1, wrote(0x05, 3, -3, 0));
        click(R.id.tv_restore_calibration_data);
        // Restore sends zero for both values.
        assertEquals(1, wrote(0x05, 0, 0, 0));
    }

    @Test
    public void clearDataDeletesRecordsAndClosesTheLoading() {
        open(true);
        // A stored record for the device, which the clear should delete.
        DBHelper.getInstance().getDbBarothermohygrographHelper().addRecord(new BarothermohygrographData(null, 7L,
                device.getDeviceId(), 1000L, 1L, 10L, 2350, 5550000, 90000, 0, 0, 0));
        click(R.id.tv_clear_data);
        dialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(1, wrote(0x09));
        // No record is left for the device, and the loading dialog is closed.
        assertNull(DBHelper.getInstance().getDbBarothermohygrographHelper().getLastRecord(device.getDeviceId()));
        assertFalse(shown("LoadingIosDialogFragment"));
    }

    @Test
    public void removeDeviceDeletesInTheCloudAndHereThenGoesToTheMainScreen() throws Exception {
        // ARouter is initialised because the test ends by navigating to the app's main screen.
        ARouter.init(app);
        open(true);
        // Refused by the server (wrong token): not told as deleted, and the device stays.
        app.getSharedPreferences("SP_BASE", 0).edit().putString("token", "old").commit();
        click(R.id.tv_remove_device);
        // tv_cancel holds the confirm button (see below), so this tap confirms the removal.
        dialog().findViewById(R.id.tv_cancel).performClick();
        // The provider is created on the SETTING fragment, so it returns the SettingViewModel that
        // fragment uses.
        SettingViewModel model = new ViewModelProvider(controller.get().getSupportFragmentManager().findFragmentByTag("SETTING")).get(SettingViewModel.class);
        // Polled until the delete result is posted; false means the server refused.
        until(() -> model.getDeleteDeviceData().getValue() != null);
        assertFalse(model.getDeleteDeviceData().getValue());
        assertTrue(DBHelper.getInstance().findDevice(device.getDeviceId()) != null && cloud.server.device(device.getDeviceId()) != null);

        app.getSharedPreferences("SP_BASE", 0).edit().putString("token", "tok").commit();
        click(R.id.tv_remove_device);
        // The red button (ok_bt) sits in the cancel slot.
        assertEquals(app.getString(R.string.ok_bt), text(dialog().getWindow().getDecorView(), R.id.tv_cancel));
        dialog().findViewById(R.id.tv_cancel).performClick();
        Intent[] main = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The first intent found is
        // therefore kept in main[0], and later polls short-circuit on it.
        until(() -> main[0] != null || (main[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNull(cloud.server.device(device.getDeviceId()));
        assertNull(DBHelper.getInstance().findDevice(device.getDeviceId()));
        // The BLE data singleton is released as well.
        assertNull(BarometricTempHumidityBleData.getInstance());
        // The activity started is the app's main activity, not this module's MainActivity.
        assertEquals(com.normevik.elink.activity.main.MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertFalse(shown("LoadingIosDialogFragment"));
    }
}
