/*
 * Drives the barometric hygrometer screen through its lifecycle under Robolectric. setUp stores
 * the device and resets the shared singletons, and open launches the activity. Each test then
 * steers a DeviceStandIn or the Bluetooth switch and checks status texts, live values, stored
 * records, chart taps and dialogs. The payload helpers build the big-endian layouts those frames
 * use, and wrote compares whole A7 frames built with the same CID. Timing runs through the main
 * looper: idling runs posted work and advancing the clock passes connection time-outs.
 */
package com.solretro.module005cbarotemphygrometer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;
import com.solretro.module005cbarotemphygrometer.widget.WallChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device screen for a stored type-92 device, played through the BLE device stand-in with the
 * frames of BarometricTempHumidityBleData's layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h900dp")
public class MainActivityTest {
    private static final String MAC = "AA:BB:CC:00:00:5C";
    /**
     * Passed to putInRange and to frameA7 alike, so notifications and expected writes carry the
     * same id.
     */
    private static final int CID = 0x5C;
    /**
     * In seconds; records and stored create times are compared after multiplying by 1000.
     */
    private static final long TIME = 1700000000L;
    private Application app;
    private Device device;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = (Application) BaseApplication.getInstance();
        DBHelper.init(app);
        SPBaroTempHygrometer.init(app);
        // TemperatureUtil is a singleton and one test switches it to Fahrenheit, so each test
        // starts back in Celsius.
        TemperatureUtil.getInstance().setTempUnit(TemperatureUtil.TYPE_UNIT_C, null);
        // Grants the Bluetooth scan and connect permissions the screen needs to look for the
        // device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleHost.install();
        // Stored before any screen opens, since the intent carries only the device id and name.
        device = new Device(92001L);
        device.setType(92);
        device.setMac(MAC);
        device.setDeviceName("Baro");
        DBHelper.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs work posted during teardown before the test ends.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity open() {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("device_id", device.getDeviceId()).putExtra("device_name", device.getDeviceName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Advancing 200 ms, rather than only idling, also runs work posted with a short delay
        // after start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller.get();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * Payload 0x81: battery, then temperature and humidity in hundredths as two big-endian bytes
     * each, then pressure as three. For 90000, 0x015F90 gives 0x01, 0x5F, 0x90.
     */
    private static byte[] status(int battery, int temp, int humidity, int pa) {
        return new byte[]{(byte) 0x81, (byte) battery, (byte) (temp >> 8), (byte) temp, (byte) (humidity >> 8), (byte) humidity,
                (byte) (pa >> 16), (byte) (pa >> 8), (byte) pa};
    }

    /**
     * Payload 0x82: a type byte, the time in seconds as four big-endian bytes, then the same
     * readings as status. A negative temperature goes in as two's complement: -500 becomes 0xFE,
     * 0x0C.
     */
    private static byte[] record(int type, long time, int temp, int humidity, int pa) {
        return new byte[]{(byte) 0x82, (byte) type, (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time,
                (byte) (temp >> 8), (byte) temp, (byte) (humidity >> 8), (byte) humidity, (byte) (pa >> 16), (byte) (pa >> 8), (byte) pa};
    }

    /**
     * Compares whole frames, so the CID and framing bytes must match as well; a match anywhere in
     * the written list counts, whatever its order.
     */
    private static boolean wrote(DeviceStandIn dev, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        byte[] frame = BleDevice.frameA7(CID, bytes);
        for (byte[] f : dev.getWritten()) {
            if (Arrays.equals(f, frame)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the chart of the page at its right end; the selected value shown.
     */
    private static String tap(Fragment page) {
        WallChartView chart = page.requireView().findViewById(R.id.view_char);
        // A zero width would mean the chart was never laid out; the qualifiers in @Config give the
        // screen a size.
        assertTrue(chart.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the press alone must select the point.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth(), 10, 0));
        return ((TextView) page.requireView().findViewById(R.id.tv_select_value)).getText().toString();
    }

    /**
     * The tabs' pages in the screen's container, each with " hidden" when hidden.
     */
    private List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            // Counts only fragments in the nav_host_main container, leaving out dialogs and any
            // other fragments the manager holds.
            if (page.getId() == R.id.nav_host_main) {
                pages.add(page.getTag() + (page.isHidden() ? " hidden" : ""));
            }
        }
        return pages;
    }

    @Test
    public void recreatedScreenTakesUpItsRestoredPages() {
        open();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        // After recreation the restored fragments are taken up, not added again: there are still
        // exactly two, with HOME shown and SETTING hidden.
        idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("HOME", "SETTING hidden"), pages());
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        // Selecting setting again must switch between the restored pages rather than create new
        // ones.
        idle();
        assertEquals(List.of("HOME hidden", "SETTING"), pages());
    }

    @Test
    public void connectsAndShowsLiveValuesInCelsiusAndFahrenheit() {
        DeviceStandIn dev = DeviceStandIn.putInRange(MAC, "Baro", CID, 1, 2, -60);
        MainActivity activity = open();
        assertTrue(dev.isConnected());
        assertEquals(app.getString(R.string.ailink_005c_data_synchronization_tip), text(R.id.tv_status));
        // Connected, it asks for the records since none, the live status, calibration and alarms.
        assertEquals(0x0A, dev.getWritten().get(0)[4]);
        assertTrue(wrote(dev, 0x01) && wrote(dev, 0x06) && wrote(dev, 0x08));
        // Until a status arrives, the temperature shows the no-value text.
        assertEquals(app.getString(R.string.ailink_005c_no_value), text(R.id.tv_value_temp));

        // 23.5 ℃, 55.5 %, 90000 Pa, battery 80 %.
        dev.notifyA7(CID, status(80, 2350, 5550, 90000));
        idle();
        // 2350 hundredths show as 23.5 and 90000 as 90.0; the dew point and altitude are worked
        // out by the screen from these readings.
        assertEquals("23.5", text(R.id.tv_value_temp));
        assertEquals("℃", text(R.id.tv_unit_temp));
        assertEquals("55.5", text(R.id.tv_value_humidity));
        assertEquals("90.0", text(R.id.tv_value_barometric));
        assertEquals("14.6", text(R.id.tv_value_dewpoint));
        assertEquals("988.6", text(R.id.tv_value_altitude));
        assertEquals("80%", text(R.id.battery_status_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_signal_view).getVisibility());

        // The setting page's unit change: °F, and the home values follow.
        TemperatureUtil.getInstance().setTempUnit(TemperatureUtil.TYPE_UNIT_F, device);
        new ViewModelProvider(activity).get(HomeViewModel.class).getAlarmChangeData().setValue(1);
        // setValue on the main thread reaches active observers at once, so no idle is needed: 23.5
        // × 1.8 + 32 = 74.3, and 14.6 × 1.8 + 32 = 58.28 shows as 58.3.
        assertEquals("74.3", text(R.id.tv_value_temp));
        assertEquals("℉", text(R.id.tv_unit_temp));
        assertEquals("58.3", text(R.id.tv_value_dewpoint));
        assertEquals("℉", text(R.id.tv_unit_dewpoint));
    }

    @Test
    public void historyRecordIsStoredAndCharted() {
        DeviceStandIn dev = DeviceStandIn.putInRange(MAC, "Baro", CID, 1, 2, -60);
        MainActivity activity = open();
        // With nothing stored, the no-data text is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        dev.notifyA7(CID, record(0, TIME, 2350, 5550, 90000));
        dev.notifyA7(CID, new byte[]{(byte) 0x83, 0, 1});
        idle();
        assertEquals(app.getString(R.string.ailink_005c_device_online_tip), text(R.id.tv_status));

        List<BarothermohygrographData> rows = DBHelper.getInstance().getDbBarothermohygrographHelper()
                .getRecords(device.getDeviceId(), 0, Long.MAX_VALUE);
        assertEquals(1, rows.size());
        BarothermohygrographData row = rows.get(0);
        assertEquals(TIME * 1000, (long) row.getCreateTime());
        // Humidity is stored at a thousand times the 5550 sent, while altitude 98860 and dew point
        // 1460 are hundredths of the 988.6 and 14.6 shown live.
        assertArrayEquals(new int[]{0, 2350, 5550000, 90000, 98860, 1460}, new int[]{row.getType(), row.getTemperature(),
                row.getHumidity(), row.getAirPressure(), row.getAltitude(), row.getDewpoint()});
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        // The temperature chart (first page) holds the point: a tap shows it.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("HOME").getChildFragmentManager().findFragmentByTag("f0");
        TextView value = page.requireView().findViewById(R.id.tv_select_value);
        assertEquals("23.5 ℃", tap(page));
        assertEquals(TimeUtils.getTimeDayAll(TIME * 1000, "/"),
                ((TextView) page.requireView().findViewById(R.id.tv_select_time)).getText().toString());
        // With no alarm set yet, the selected value is gray.
        assertEquals(ContextCompat.getColor(app, R.color.grayTextColor), value.getCurrentTextColor());

        // The device's alarms (temperature on, 10..20 ℃) are kept and mark the point; a real-time
        // record (-5.0 ℃) is charted at once.
        dev.notifyA7(CID, new byte[]{(byte) 0x85, 1, 0, (byte) 200, 0, 100, 0, 3, 0x20, 0, 100});
        // The alarm frame gives the limits as 0, 200 and 0, 100, big-endian tenths, upper first.
        idle();
        assertTrue(DBHelper.getInstance().findDevice(device.getDeviceId()).getDeviceConf()
                .contains("\"temperatureAlarm\":{\"status\":1,\"lowerValue\":10,\"upperValue\":20}"));
        assertEquals("23.5 ℃", tap(page));
        // 23.5 lies above the 20 upper limit, so the same point now shows in the warning color.
        assertEquals(ContextCompat.getColor(app, R.color.ailink_005c_line_warn), value.getCurrentTextColor());
        // TIME + 10 makes this the newest stored record, which the reconnect below asks from.
        dev.notifyA7(CID, record(1, TIME + 10, -500, 5550, 90000));
        idle();
        assertEquals("-5.0 ℃", tap(page));
        // Paged away, the pager destroys the page: a temperature alarm change no longer reaches it.
        TextView time = page.requireView().findViewById(R.id.tv_select_time);
        // Stepping to items 4, 3 and 2 without animation takes page 0 out of the pager, which
        // destroys it.
        for (int position : new int[]{4, 3, 2}) {
            ((ViewPager2) activity.findViewById(R.id.view_pager_char)).setCurrentItem(position, false);
            idle();
        }
        assertFalse(page.isAdded());
        new ViewModelProvider(activity).get(HomeViewModel.class).getAlarmChangeData().setValue(1);
        // The detached view keeps the tapped time, showing that the change no longer reaches it.
        assertEquals(TimeUtils.getTimeDayAll(TIME * 1000, "/"), time.getText().toString());

        // A second connection asks only for the records after the stored one.
        dev.disconnect();
        // The device stays in range, so the screen reconnects by itself.
        idle();
        assertTrue(dev.isConnected());
        // Three writes follow the records request on this reconnect, so it is fourth from the end.
        byte[] last = dev.getWritten().get(dev.getWritten().size() - 4);
        assertEquals(0x0A, last[4]);
        // Bytes 9 to 12 hold the start time, big-endian. Masking the top byte with 0xFFL widens it
        // to long before the shift, so a byte of 0x80 or more cannot make the value negative; the
        // result is TIME + 10.
        assertEquals(TIME + 10, ((last[9] & 0xFFL) << 24) | ((last[10] & 0xFF) << 16) | ((last[11] & 0xFF) << 8) | (last[12] & 0xFF));
    }

    @Test
    public void bluetoothOffShowsItAndTurningItOnConnects() {
        DeviceStandIn dev = DeviceStandIn.putInRange(MAC, "Baro", CID, 1, 2, -60);
        // Switched off before opening, so the screen starts with Bluetooth off.
        BleHost.setBluetooth(false);
        open();
        assertEquals(app.getString(R.string.ailink_005c_bluetooth_off_tip), text(R.id.tv_status));
        BleHost.setBluetooth(true);
        idle();
        // Turning Bluetooth on lets the screen connect with no further action.
        assertTrue(dev.isConnected());
        BleHost.setBluetooth(false);
        idle();
        assertEquals(app.getString(R.string.ailink_005c_bluetooth_off_tip), text(R.id.tv_status));
        // Turning it off again also drops the BLE data instance.
        assertNull(BarometricTempHumidityBleData.getInstance());
    }

    @Test
    public void timeOutDialogShowsOnceAndReconnects() {
        MainActivity activity = open();
        // With no device in range, the screen stays on the connecting tip.
        assertEquals(app.getString(R.string.ailink_005c_bluetooth_connecting_tip), text(R.id.tv_status));
        // 31 seconds passes the connect time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.ailink_005c_connection_failed_tip), text(R.id.tv_status));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        DeviceStandIn dev = DeviceStandIn.putInRange(MAC, "Baro", CID, 1, 2, -60);
        // OK starts a new search, which finds the device placed just before.
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(dev.isConnected());
        assertNotNull(BarometricTempHumidityBleData.getInstance());

        // Lost again and not found: time-out, but no second dialog.
        dev.leaveRange();
        // A second time-out while the device is out of range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.ailink_005c_connection_failed_tip), text(R.id.tv_status));
        assertNull(BarometricTempHumidityBleData.getInstance());
        // getShownDialogs counts every dialog shown during the test, so one means the time-out
        // dialog was not shown again; no hint fragment exists either.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HintDataDialogFragment"));
    }
}
