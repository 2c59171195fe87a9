/*
 * Drives the hygrothermograph screen end to end under Robolectric. Each test stores a Device and
 * may put a DeviceStandIn in range, then opens the activity, which binds to a real HumituerServce.
 * The test then feeds A7 notifications and checks the views, the database, the SPHumiture settings
 * and the frames the device received. The helpers share state: dev is set by connect, or by a
 * test, before notify and sent are used. written marks how many of dev's written frames sent has
 * already returned. The wifi test instead takes its records and battery level from the
 * CloudServerRule server.
 */
package com.normevik.modulehygrothermograph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solretro.module005cbarotemphygrometer.ui.record.RecordFragmentTest.drawn;
import static com.solretro.module005cbarotemphygrometer.ui.record.RecordFragmentTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.CloudServerRule;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.View.GraphLineSlideBean;
import com.normevik.modulehygrothermograph.View.GraphLineSlideView;
import com.solretro.moduleview.dialog.FindDeviceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HumitureMainActivityTest {
    private static final String MAC = "AA:BB:CC:00:00:46";
    private static final long ID = 4601;
    /**
     * One minute in milliseconds, used to floor times to whole minutes and to step between stored
     * rows.
     */
    private static final long MIN = 60000L;
    @Rule
    public CloudServerRule cloud = new CloudServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<HumituerServce> service;
    /**
     * The wildcard lets open build either HumitureMainActivity or its WiFi subclass.
     */
    private ActivityController<? extends HumitureMainActivity> screen;
    private DeviceStandIn dev;
    /**
     * JUnit makes a new instance for each test, so this starts at zero along with the newly placed
     * device.
     */
    private int written;

    @Before
    public void setUp() {
        DBHelper.init(app);
        BleHost.install();
        SPHumiture.init(app);
        // SPHumiture values are read and written under the current device id; the ID + 1 check in
        // the first test shows that another id gives other values.
        SPHumiture.getInstance().setDeviceId(ID);
        // The service is created first because its onBind binder is registered for this intent, so
        // the activity's bindService with an equal intent gets that binder.
        service = Robolectric.buildService(HumituerServce.class).create();
        Intent intent = new Intent(app, HumituerServce.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
    }

    @After
    public void tearDown() {
        // screen stays null if a test fails before open returns.
        if (screen != null) screen.pause().stop().destroy();
        service.destroy();
    }

    private HumitureMainActivity open(Class<? extends HumitureMainActivity> cls, int type) {
        Device device = new Device(ID);
        device.setType(type);
        device.setMac(MAC);
        // The activity gets only device_id and device_name, so the type and MAC it needs must
        // already be in this stored row.
        DBHelper.getInstance().addDevice(device);
        // setup() takes the activity through create, start, resume and visible, and idle then runs
        // what those steps posted to the main looper.
        screen = Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("device_id", ID).putExtra("device_name", "Hygro")).setup();
        idle();
        return screen.get();
    }

    private HumitureMainActivity connect() {
        // The device is placed before open so the first connection attempt can find it; the
        // time-out test shows what happens without one.
        dev = DeviceStandIn.putInRange(MAC, "Hygro", 46, 1, 2, -60);
        return open(HumitureMainActivity.class, 46);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 1000 rounds of 10 ms, about ten seconds, for background work; each round
        // drains the main looper so that work's callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // A final check, so running out of rounds fails the test here instead of letting it go on.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each value is cast to byte, so 0xE0 or 0x80 arrive as their two's-complement bytes; draining
     * afterwards means the screen has handled the notification when this returns.
     */
    private void notify(int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) bytes[i] = (byte) payload[i];
        dev.notifyA7(46, bytes);
        idle();
    }

    /**
     * Builds a 0x02 payload: 1, then the seconds as four little-endian bytes, then temperature
     * tenths low byte first with 0x80 set in the high byte when negative, then humidity tenths low
     * byte first. For -123 and 456, t = 123 gives 123, 0x80, and 456 gives 0xC8, 0x01, shown as
     * -12.3℃ and 45.6%.
     */
    private void status(long s, int temp10, int hum10) {
        int t = Math.abs(temp10);
        notify(0x02, 1, (int) s, (int) (s >> 8), (int) (s >> 16), (int) (s >> 24), t, (temp10 < 0 ? 0x80 : 0) | t >> 8, hum10, hum10 >> 8);
    }

    /** The A7 payloads written since the last call. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        List<byte[]> all = dev.getWritten();
        for (byte[] f : all.subList(written, all.size())) {
            // An A7 frame is cut to its payload by dropping four leading and two trailing bytes;
            // any other frame becomes "A6 " plus byte 2 in hex, which is where "A6 45" comes from.
            out.add(f[0] == (byte) 0xA7 ? Arrays.toString(Arrays.copyOfRange(f, 4, f.length - 2)) : "A6 " + Integer.toHexString(f[2]));
        }
        // Moving the mark to the end makes each expected list cover only the writes since the
        // previous check.
        written = all.size();
        return out;
    }

    /**
     * Casts to byte as notify does and renders the result in the Arrays.toString form that sent
     * produces, so the two lists compare as strings.
     */
    private static String bytes(int... payload) {
        byte[] b = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) b[i] = (byte) payload[i];
        return Arrays.toString(b);
    }

    private static String text(HumitureMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The chart's series as last handed to it (temperature "mTemp", humidity "mHumidity"). */
    @SuppressWarnings("unchecked")
    private static List<GraphLineSlideBean> series(GraphLineSlideView chart, String name) {
        // Reads the private fields the chart was last given; a missing field becomes an
        // AssertionError so the test fails with its cause.
        try {
            Field field = GraphLineSlideView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (List<GraphLineSlideBean>) field.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<TempHumidityNew> rows() {
        // The tests treat index 0 of this result as the newest row.
        return DBHelper.getInstance().getDBTempHumidityHelper().getMinRecordByMonth(ID, Long.MAX_VALUE, 0);
    }

    @Test
    public void liveReadingUnitSettingsAndCommands() {
        HumitureMainActivity a = connect();
        // Right after connecting, the device receives the A6 frame and then the A7 payloads 0x01
        // and 0x11, in that order.
        assertEquals(Arrays.asList("A6 45", bytes(0x01), bytes(0x11)), sent());
        assertEquals(R.mipmap.thermometer_set_signal_icon5, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_signal)).getDrawable()).getCreatedFromResId());

        status(System.currentTimeMillis() / 1000, -123, 456);
        assertEquals("-12.3℃", text(a, R.id.tv_temp));
        assertEquals(a.getString(R.string.humiture_temp_status_cold), text(a, R.id.tv_temp_status));
        assertEquals("45.6%", text(a, R.id.tv_humidity));
        assertEquals(a.getString(R.string.humiture_temp_status_comfort), text(a, R.id.tv_humidity_status));
        // The status is answered with 0x05 and four zero bytes.
        assertEquals(Arrays.asList(bytes(0x05, 0, 0, 0, 0)), sent());

        // 0x2B with 0, 1 switches the display to Fahrenheit: -12.3 × 1.8 + 32 = 9.86, shown as
        // 9.9℉, and the unit is also saved on the device row.
        notify(0x2B, 0, 1);
        assertEquals("9.9℉", text(a, R.id.tv_temp));
        assertEquals(Integer.valueOf(1), DBHelper.getInstance().findDevice(ID).getUnit1());

        // In 0x12, after the first 1 comes 0x0163 = 355, read as a 35.5 ℃ maximum, then 0x80 with
        // 0x32 = 50, whose sign flag gives a -5.0 ℃ minimum. After the next 1 come 0x0320 = 800
        // and 0x012C = 300, read as 80 % and 30 %; 0x15 carries 0x012C again as a report time of
        // 300.
        notify(0x12, 1, 0x01, 0x63, 0x80, 0x32, 1, 0x03, 0x20, 0x01, 0x2C);
        notify(0x15, 0x01, 0x2C);
        SPHumiture sp = SPHumiture.getInstance();
        assertArrayEquals(new float[]{35.5f, -5f}, sp.getWarmMaxMinTemp(), 0);
        assertArrayEquals(new int[]{80, 30}, sp.getWarmMaxMinHumidity());
        assertTrue(sp.isOpenTempWarm() && sp.isOpenHumidityWarm());
        assertEquals(300, sp.getReportTime());
        // Under ID + 1 the defaults 60/-20 and a closed temperature alarm come back; ID is
        // restored for the checks below.
        sp.setDeviceId(ID + 1);
        assertArrayEquals(new float[]{60f, -20f}, sp.getWarmMaxMinTemp(), 0);
        assertFalse(sp.isOpenTempWarm());
        sp.setDeviceId(ID);

        // Together the three buttons and the find dialog's sound box and bottom button must write
        // exactly the five payloads below.
        a.findViewById(R.id.btn_alarm).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        a.findViewById(R.id.btn_find).performClick();
        // Showing a dialog fragment commits asynchronously, so the looper is drained before the
        // tag lookup.
        idle();
        DialogFragment find = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(FindDeviceDialog.class.getSimpleName());
        find.getView().findViewById(R.id.cb_sound).performClick();
        find.getView().findViewById(R.id.tv_bottom_btn).performClick();
        assertEquals(Arrays.asList(bytes(0x11), bytes(0x40), bytes(0x2C, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                bytes(0x20, 1, 0), bytes(0x2C, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)), sent());
        // Ticking the sound box is also kept in the settings.
        assertTrue(sp.isOpenSound());
    }

    @Test
    public void offlineBatchWithGapIsStoredOnePerMinuteAndCharted() throws Exception {
        HumitureMainActivity a = connect();
        long now = System.currentTimeMillis() / 1000;
        status(now, 220, 500);
        long t1 = now - 600, t2 = now - 900;
        // A 0x06 batch: count 2, seven zero bytes, then two records of little-endian time,
        // temperature and humidity. The first is 10 minutes ago with 210 and 0x01E0 = 480, i.e.
        // 21.0 ℃ and 48.0 %; the second is 15 minutes ago with 200 and 0x01D6 = 470.
        notify(0x06, 2, 0, 0, 0, 0, 0, 0, 0,
                (int) t1, (int) (t1 >> 8), (int) (t1 >> 16), (int) (t1 >> 24), 210, 0, 0xE0, 0x01,
                (int) t2, (int) (t2 >> 8), (int) (t2 >> 16), (int) (t2 >> 24), 200, 0, 0xD6, 0x01);
        // Storing runs off the main thread, so await polls. 900 s is exactly 15 minutes, so the
        // whole minutes from now back to now − 15 make 16 rows.
        await(() -> rows().size() == 16);
        List<TempHumidityNew> rows = rows();
        // The newest row is the live reading's time floored to its minute, and each older row is
        // exactly one minute earlier, so the gap between records is filled minute by minute.
        assertEquals(now * 1000 / MIN * MIN, rows.get(0).getCreateTime());
        for (int i = 1; i < rows.size(); i++) assertEquals(MIN, rows.get(i - 1).getCreateTime() - rows.get(i).getCreateTime());
        // The oldest row keeps the oldest record's 20.0 ℃, and the row one minute back holds the
        // newer record's 21.0 ℃.
        assertEquals(20f, rows.get(15).getTempC(), 0);
        assertEquals(21f, rows.get(1).getTempC(), 0);
        GraphLineSlideView chart = a.findViewById(R.id.chart);
        // The chart fills asynchronously; its newest points show the record's 21.0 ℃ and 48.0 %,
        // not the live 22.0 ℃.
        await(() -> !series(chart, "mTemp").isEmpty());
        assertEquals(21f, series(chart, "mTemp").get(0).getValue(), 0);
        assertEquals(48f, series(chart, "mHumidity").get(0).getValue(), 0);
    }

    @Test
    public void chartsForEachPeriod() throws Exception {
        long now = System.currentTimeMillis();
        List<TempHumidityNew> stored = new ArrayList<>();
        // 2000 rows 30 minutes apart, about 41 days, each floored to its minute. At i = 0, the
        // newest, the column 20 + i % 10 is 20, the value asserted as the newest temperature for
        // every period.
        for (int i = 0; i < 2000; i++) {
            long t = (now - i * 30 * MIN) / MIN * MIN;
            stored.add(new TempHumidityNew(ID + "-" + t, t / 1000, ID, t, 40 + i % 20, 20 + i % 10, 68 + i % 10, String.valueOf(t / 60 / MIN)));
        }
        DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(stored);
        HumitureMainActivity a = open(HumitureMainActivity.class, 46);
        // The service builds its lines in the background; the test waits until it holds 12 of
        // them.
        await(() -> a.mService.getLineHashMap().size() == 12);
        GraphLineSlideView chart = a.findViewById(R.id.chart);
        int[] tabs = {R.id.rb_day, R.id.rb_week, R.id.rb_month, R.id.rb_year};
        String[] label = {"\\d\\d:\\d\\d", "Sun|Mon|Tue|Wed|Thu|Fri|Sat", "\\d\\d/\\d\\d", "Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec"};
        // Goes from year down to day. Period p must chart the service's line p + 200 as
        // temperature and line p as humidity.
        for (int p = 3; p >= 0; p--) {
            a.findViewById(tabs[p]).performClick();
            assertEquals(a.mService.getLineHashMap().get(p + 200), series(chart, "mTemp"));
            assertEquals(a.mService.getLineHashMap().get(p), series(chart, "mHumidity"));
            GraphLineSlideBean newest = series(chart, "mTemp").get(0);
            assertEquals(20f, newest.getValue(), 0);
            String labels = "";
            // Keeps the last non-null label and checks its format: hour:minute for a day, a
            // weekday for a week, month/day for a month, a month name for a year.
            for (GraphLineSlideBean b : series(chart, "mTemp")) if (b.getShowTime() != null) labels = b.getShowTime();
            assertTrue(p + " " + labels, labels.matches(label[p]));
        }
    }

    @Test
    public void chartShowsOnePeriodAndSwipesToOlderOnes() throws Exception {
        // Flooring now puts every stored time on a whole minute, 2 minutes apart within a span.
        long now = System.currentTimeMillis() / MIN * MIN;
        List<TempHumidityNew> stored = new ArrayList<>();
        // every 2 minutes: the last 3 hours, a lone reading 30 hours ago, an hour 50 hours ago
        for (long[] span : new long[][]{{now, now - 180 * MIN}, {now - 1800 * MIN, now - 1800 * MIN}, {now - 3000 * MIN, now - 3060 * MIN}}) {
            for (long t = span[0]; t >= span[1]; t -= 2 * MIN) {
                stored.add(new TempHumidityNew(ID + "-" + t, t / 1000, ID, t, 50 + t / MIN % 7, 20 + t / MIN % 5, 68, String.valueOf(t / 60 / MIN)));
            }
        }
        DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(stored);
        HumitureMainActivity a = open(HumitureMainActivity.class, 46);
        // Only the day (200) and week (201) temperature lines are needed; the extra idle lets the
        // chart draw after they arrive.
        await(() -> a.mService.getLineHashMap().containsKey(200) && a.mService.getLineHashMap().containsKey(201));
        idle();
        GraphLineSlideView chart = a.findViewById(R.id.chart);
        // drawn lists what the chart drew; the current day shows exactly the labels 00:00, 08:00
        // and 16:00.
        List<String> day = drawn(chart);
        assertEquals(3, day.size());
        assertEquals(new HashSet<>(Arrays.asList("00:00", "08:00", "16:00")), new HashSet<>(day));
        // Dragging from the left edge to the right shows the older day: two "dot" entries, then
        // the same three labels. Dragging back restores the first list exactly.
        touch(chart, 10, chart.getWidth() - 10);
        List<String> before = drawn(chart);
        assertEquals(Arrays.asList("dot", "dot"), before.subList(0, 2));
        assertEquals(new HashSet<>(day), new HashSet<>(before.subList(2, before.size())));
        touch(chart, chart.getWidth() - 10, 10);
        assertEquals(day, drawn(chart));

        // On the week tab, with the dots removed, seven distinct labels remain.
        a.findViewById(R.id.rb_week).performClick();
        List<String> week = drawn(chart);
        week.removeIf("dot"::equals);
        assertEquals(7, new HashSet<>(week).size());
    }

    @Test
    public void connectTimeOutDialogLooksAgain() {
        // No device is in range, so the screen cannot connect.
        HumitureMainActivity a = open(HumitureMainActivity.class, 46);
        assertEquals(a.getString(R.string.riters_please_press_communication_connecting), text(a, R.id.tv_state));
        // Advancing the clock 31 seconds passes the connect time-out and brings up the hint
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        HintDataDialogFragment dialog = (HintDataDialogFragment) a.getSupportFragmentManager().findFragmentByTag(HintDataDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        // Set before the click so the search that OK starts finds the device, and so sent can read
        // its writes.
        dev = DeviceStandIn.putInRange(MAC, "Hygro", 46, 1, 2, -60);
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(a.getString(R.string.humiture_connected), text(a, R.id.tv_state));
        // After reconnecting, the first frame written is the same A6 frame as on a first
        // connection.
        assertEquals("A6 45", sent().get(0));
    }

    @Test
    public void wifiPagesFromTheCloudAreMerged() throws Exception {
        // The cloud server holds user 7 with token tok, and device ID with a last power of 80.
        cloud.server.addUser(7, "tok");
        cloud.server.addDevice(7, ID).lastPower = 80;
        // The same user id and token go into SP_BASE; commit writes them at once, before the
        // screen starts.
        app.getSharedPreferences("SP_BASE", 0).edit().putLong("app_user_id", 7).putString("token", "tok").commit();
        // last is now in seconds floored to a minute. 5001 records one minute apart end at it,
        // each as time_temperature_humidity, and only the newest is 23.4.
        long last = System.currentTimeMillis() / 1000 / 60 * 60;
        for (int i = 5000; i >= 0; i--) cloud.server.addRecord(ID, last - i * 60, (last - i * 60) + "_" + (i == 0 ? "23.4" : "20.0") + "_55.0");
        HumitureMainActivity a = open(HumitureMainActivityWiFi.class, 54);
        // Waits until the WiFi table's largest id reaches 5001.
        await(() -> DBHelper.getInstance().getDbTempHumidityWiFiHelper().getMaxId(ID) == 5001);
        // The temperature view then shows the newest record, the only one at 23.4.
        await(() -> "23.4℃".equals(text(a, R.id.tv_temp)));
        assertEquals(5001, rows().size());
        assertEquals(last * 1000, rows().get(0).getCreateTime());
        // A WiFi device shows the cloud's battery level and hides the BLE command row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_battery).getVisibility());
        assertEquals("80%", text(a, R.id.tv_battery));
        assertEquals(View.GONE, a.findViewById(R.id.ll_ble_commands).getVisibility());
    }
}
