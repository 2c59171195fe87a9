/*
 * Drives the device screen's record tab under Robolectric and checks what its charts draw and
 * which reading they select. setUp resets process-wide caches and stores one device. openRecords
 * can seed three records through store, then opens MainActivity for that device and switches the
 * bottom navigation to the data tab. drawn records chart output through a Canvas that logs text
 * and circles, and touch sends a down-move-up gesture, so the assertions compare drawn label
 * strings and each card's selection text. All times are built from today's midnight, so the
 * expected labels follow the date the tests run on.
 */
package com.solretro.module005cbarotemphygrometer.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.ui.MainActivity;
import com.solretro.module005cbarotemphygrometer.ui.home.HomeViewModel;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.solretro.module005cbarotemphygrometer.util.TemperatureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The record tabs of the device screen over stored records, in ℉: today 20.0 ℃ at 00:30 and
 * 25.0 ℃ at 01:30, yesterday 22.0 ℃ at 12:00; all 55.5 %, 90.0 kPa, dew point 14.6 ℃, 988.6 m.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h900dp")
public class RecordFragmentTest {
    /**
     * Milliseconds in a minute. Record times are midnight plus a count of minutes, so 90 * MIN is
     * 01:30.
     */
    private static final long MIN = 60 * 1000L;
    /**
     * Midnight of the current day as given by TimeUtils. Both the stored records and the expected
     * labels derive from it.
     */
    private final long today = TimeUtils.getZeroStamp(System.currentTimeMillis());
    /**
     * today - 1 is the last millisecond of yesterday, so getZeroStamp yields yesterday's midnight.
     * Adding 720 minutes gives 12:00, which falls in slot 72 of a day chart.
     */
    private final long yesterdayNoon = TimeUtils.getZeroStamp(today - 1) + 720 * MIN;
    private Application app;
    private Device device;
    /**
     * Set by openRecords and used by tearDown without a null check, so every test here must open
     * the screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = (Application) BaseApplication.getInstance();
        // RecordFragment's factory is a process-wide singleton holding the first Application; each
        // test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // FileProvider caches each authority's roots, which hold an earlier test's data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DBHelper.init(app);
        SPBaroTempHygrometer.init(app);
        // Every expected value below is in ℉, so the unit is set before the activity is launched.
        TemperatureUtil.getInstance().setTempUnit(TemperatureUtil.TYPE_UNIT_F, null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleHost.install();
        device = new Device(92002L);
        device.setType(92);
        device.setMac("AA:BB:CC:00:01:5C");
        DBHelper.getInstance().addDevice(device);
    }

    @After
    public void tearDown() {
        // The activity is taken down and the looper idled, so its queued main-looper work finishes
        // inside this test.
        controller.pause().stop().destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds one record for the test device at time in milliseconds, with time / 1000 as the seconds
     * field. temp is in hundredths of a ℃, so 2000 is 20.0 ℃. All other readings are the same
     * constants for every row.
     */
    private void store(long time, int temp) {
        DBHelper.getInstance().getDbBarothermohygrographHelper().addRecord(new BarothermohygrographData(null, 0L,
                device.getDeviceId(), time, time / 1000, 10L, temp, 5550000, 90000, 0, 98860, 1460));
    }

    /**
     * Seeds the three records when asked and launches MainActivity with the device id. It advances
     * 200 ms of main-looper time so delayed startup work runs, then selects the data tab and
     * returns the fragment tagged RECORD.
     */
    private RecordFragment openRecords(boolean withRecords) {
        if (withRecords) {
            store(today + 30 * MIN, 2000);
            store(today + 90 * MIN, 2500);
            store(yesterdayNoon, 2200);
        }
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("device_id", device.getDeviceId())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_data);
        idle();
        return (RecordFragment) controller.get().getSupportFragmentManager().findFragmentByTag("RECORD");
    }

    /**
     * Looks up a period's chart fragment by tag in the record fragment's child manager.
     * requireView throws if that fragment has no view yet.
     */
    private static View tab(RecordFragment record, String tag) {
        return record.getChildFragmentManager().findFragmentByTag(tag).requireView();
    }

    /**
     * Returns null while tv_select is not visible, so a missing selection fails the equality
     * checks instead of matching stale text.
     */
    private static String text(View card) {
        TextView select = card.findViewById(R.id.tv_select);
        return select.getVisibility() == View.VISIBLE ? select.getText().toString() : null;
    }

    /**
     * The texts a chart draws, and "dot" for each circle.
     */
    public static List<String> drawn(View chart) {
        List<String> texts = new ArrayList<>();
        // The Canvas draws onto a bitmap the size of the chart. Only drawText and drawCircle calls
        // are recorded, in call order, and all other drawing goes to the bitmap. The chart must
        // already be laid out, because Bitmap.createBitmap rejects a zero width or height.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                texts.add("dot");
            }
        });
        return texts;
    }

    /**
     * Sends one gesture along the chart's vertical middle: down at fromX, a move at the midpoint
     * 20 ms later, and up at toX at 40 ms. Equal fromX and toX make a tap, and a long distance
     * makes a drag that pages. The idle afterwards runs whatever the chart posts in response.
     */
    public static void touch(View chart, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void dayChartsShowTheStoredDayLinkSelectionAndPageByFling() {
        View day = tab(openRecords(true), RecordFragment.TYPE_DAY);
        View temp = day.findViewById(R.id.view_record_wall_chart_temp);
        View chart = temp.findViewById(R.id.view_wall_chart_scroll);
        // (20.0 + 25.0) / 2 = 22.5 ℃, and 22.5 × 1.8 + 32 = 72.5 ℉. The 20.0 ℃ minimum becomes
        // 68.0 ℉. Yesterday's record belongs to another day and does not enter today's average.
        String avg = app.getString(R.string.ailink_005c_average_with_colon);
        String min = app.getString(R.string.ailink_005c_minimum_with_colon);
        // Average 22.5 ℃ and minimum 20.0 ℃, in ℉; the dew point's too.
        assertTrue(drawn(chart).containsAll(List.of(avg + "72.5℉", min + "68.0℉", TimeUtils.getTimeDayOne(today, "/"))));
        View dewpoint = day.findViewById(R.id.view_record_wall_chart_dewpoint);
        // A dew point of 14.6 ℃ is 58.28 ℉, drawn rounded to 58.3.
        assertTrue(drawn(dewpoint.findViewById(R.id.view_wall_chart_scroll)).contains(min + "58.3℉"));

        // A tap on the 01:30 slot (9 of 144) selects it here and on the other charts.
        float slot = chart.getWidth() / 143f;
        // slot is the spacing of 144 positions across the width, so position k lies at k * slot.
        // 01:30 is 90 minutes into the day, which is slot 9 at ten minutes per slot.
        touch(chart, slot * 9, slot * 9);
        // 25.0 ℃ × 1.8 + 32 = 77.0 ℉. The text is the value, two spaces, then the record's time to
        // the minute.
        assertEquals("77.0 ℉  " + TimeUtils.getTimeMinuteAll(today + 90 * MIN, "/"), text(temp));
        // The humidity card was never touched, yet it shows the same 01:30 record, so the
        // selection is shared between cards.
        assertEquals("55.5%  " + TimeUtils.getTimeMinuteAll(today + 90 * MIN, "/"), text(day.findViewById(R.id.view_record_wall_chart_humidity)));

        // A fling to the right shows the previous day, to the left the next one.
        touch(chart, slot * 20, slot * 120);
        // After a left-to-right drag of 100 slots, the chart labels yesterday's date.
        assertTrue(drawn(chart).contains(TimeUtils.getTimeDayOne(yesterdayNoon, "/")));
        touch(chart, slot * 72, slot * 72);
        // Slot 72 is 720 minutes, yesterday's 12:00 record, and 22.0 ℃ reads 71.6 ℉.
        assertEquals("71.6 ℉  " + TimeUtils.getTimeMinuteAll(yesterdayNoon, "/"), text(temp));
        // Dragging right-to-left moves forward again to today, whose average label returns.
        touch(chart, slot * 120, slot * 20);
        assertTrue(drawn(chart).contains(avg + "72.5℉"));
    }

    @Test
    public void weekMonthAndYearShowThePeriodOfNowAndPage() {
        RecordFragment record = openRecords(true);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(today);
        // Maps Calendar's Sunday=1 through Saturday=7 to a Monday-first index. Monday (2) gives (2
        // + 5) % 7 = 0, and Sunday (1) gives 6.
        int weekDay = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Each row holds the tab tag, the radio id, today's column index, the column count, and
        // the bar inset in dp used to place the tap.
        Object[][] tabs = {{RecordFragment.TYPE_WEEK, R.id.rb_week, weekDay, 7, 8},
                {RecordFragment.TYPE_MONTH, R.id.rb_month, now.get(Calendar.DAY_OF_MONTH) - 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), 4},
                {RecordFragment.TYPE_YEAR, R.id.rb_year, now.get(Calendar.MONTH), 12, 8}};
        Calendar previous = (Calendar) now.clone();
        // Going back weekDay days reaches this week's Monday, and seven more reach the previous
        // Monday, the first label of the previous week.
        previous.add(Calendar.DAY_OF_MONTH, -weekDay - 7);
        Calendar previousMonth = (Calendar) now.clone();
        previousMonth.set(Calendar.DAY_OF_MONTH, 1);
        previousMonth.add(Calendar.MONTH, -1);
        Calendar previousYear = (Calendar) now.clone();
        previousYear.set(Calendar.DAY_OF_YEAR, 1);
        previousYear.add(Calendar.YEAR, -1);
        // The expected first label after paging back: the previous week's Monday and the previous
        // month's first day as full dates, and the previous year's January as year-month.
        String[] previousStarts = {TimeUtils.getTimeDayAll(previous.getTimeInMillis(), "/"),
                TimeUtils.getTimeDayAll(previousMonth.getTimeInMillis(), "/"), TimeUtils.TimeYM(previousYear.getTimeInMillis())};
        for (int i = 0; i < tabs.length; i++) {
            String type = (String) tabs[i][0];
            ((RadioGroup) record.requireView().findViewById(R.id.rg_record)).check((int) tabs[i][1]);
            idle();
            View temp = tab(record, type).findViewById(R.id.view_record_histogram_temp);
            View chart = temp.findViewById(R.id.histogram_view);
            drawn(chart);
            // A tap on today's column: its 20.0..25.0 ℃, and the humidity of that column.
            float bar = DisplayUtils.dpToPixel((int) tabs[i][4]);
            // Columns are spread evenly between insets of bar pixels at each edge. Column k of n
            // sits at bar + k * (width - 2 * bar) / (n - 1), so column 0 is at bar and column n -
            // 1 at width - bar.
            float x = bar + (int) tabs[i][2] * (chart.getWidth() - 2 * bar) / ((int) tabs[i][3] - 1);
            touch(chart, x, x);
            // The year tab (i == 2) labels its columns by month, the others by day.
            String time = i == 2 ? TimeUtils.TimeYM(today) : TimeUtils.getTimeDayAll(today, "/");
            // Today's column holds both of today's records, so the range is 20.0..25.0 ℃, that is
            // 68.0..77.0 ℉. Humidity is 55.5 at both ends.
            assertEquals("68.0~77.0 ℉  " + time, text(temp));
            assertEquals("55.5~55.5 %  " + time, text(tab(record, type).findViewById(R.id.view_record_histogram_humidity)));

            // A drag from 50 px to 50 px short of the right edge pages back one period.
            touch(chart, 50, chart.getWidth() - 50);
            assertTrue(type, drawn(chart).contains(previousStarts[i]));
        }
    }

    @Test
    public void deleteLeavesEmptyDayChartsAndNothingToExport() {
        RecordFragment record = openRecords(true);
        // Gets the HomeViewModel scoped to the activity and clears its cached data. The charts
        // checked below must reflect that after idling.
        new ViewModelProvider(controller.get()).get(HomeViewModel.class).clearCacheData();
        idle();
        View day = tab(record, RecordFragment.TYPE_DAY);
        for (int id : new int[]{R.id.view_record_wall_chart_temp, R.id.view_record_wall_chart_humidity, R.id.view_record_wall_chart_barometric,
                R.id.view_record_wall_chart_dewpoint, R.id.view_record_wall_chart_altitude}) {
            // Only the x labels and the day: no line, no average or minimum.
            View chart = day.findViewById(id).findViewById(R.id.view_wall_chart_scroll);
            // This is exact list equality. The drawn texts are only the two axis ends and today's
            // date, with no dots and no labels left from the deleted records.
            assertEquals(List.of("00:00", "24:00", TimeUtils.getTimeDayOne(today, "/")), drawn(chart));
        }
        record.requireView().findViewById(R.id.img_export).performClick();
        // Allows 500 ms of looper time for any export work. No started activity means nothing was
        // offered for sharing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void recreatedRecordsTakeUpTheirRestoredCharts() {
        // No records are needed, because the test only checks which chart fragments exist.
        RecordFragment record = openRecords(false);
        ((RadioGroup) record.requireView().findViewById(R.id.rg_record)).check(R.id.rb_week);
        idle();
        // recreate saves the fragments' state and builds a new activity, so the data tab is
        // selected again and the RECORD fragment looked up anew.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_data);
        idle();
        record = (RecordFragment) controller.get().getSupportFragmentManager().findFragmentByTag("RECORD");
        ((RadioGroup) record.requireView().findViewById(R.id.rg_record)).check(R.id.rb_day);
        idle();
        List<String> charts = new ArrayList<>();
        for (Fragment chart : record.getChildFragmentManager().getFragments()) {
            charts.add(chart.getTag() + (chart.isHidden() ? " hidden" : ""));
        }
        // Exactly one DAY and one hidden WEEK: the restored children are taken up, and switching
        // back to DAY adds no second fragment.
        assertEquals(List.of("DAY", "WEEK hidden"), charts);
    }

    @Test
    public void exportWritesTheStoredRowsAndSharesThem() throws Exception {
        RecordFragment record = openRecords(true);
        record.requireView().findViewById(R.id.img_export).performClick();
        Intent chooser = null;
        // Polls up to 200 rounds of a real 10 ms sleep plus a looper idle, so work on other
        // threads can finish and its posted result can run. If nothing starts, chooser stays null
        // and the next line fails with a NullPointerException.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(10);
            idle();
            chooser = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent itself in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.normevik.elink.fileProvider", uri.getAuthority());
        // The provider's "files" root is the app's files.
        assertEquals("files", uri.getPathSegments().get(0));
        // The file name is the URI's last segment, read back from getFilesDir.
        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), uri.getLastPathSegment()).toPath());
        // One header line plus one row for each of the three stored records.
        assertEquals(4, lines.size());
        assertFalse(lines.get(0).isEmpty());
        // Rows are in time order, so yesterday's noon record comes first. 22.0 ℃ is 71.6 ℉,
        // followed by humidity, pressure in kPa, the 58.3 ℉ dew point and the altitude.
        assertEquals(TimeUtils.getTimeSecondAll(yesterdayNoon) + ",71.6,55.5,90.0,58.3,988.6", lines.get(1));
        // Row 2 is the 00:30 record, so the last row is 01:30 at 77.0 ℉.
        assertEquals(TimeUtils.getTimeSecondAll(today + 90 * MIN) + ",77.0,55.5,90.0,58.3,988.6", lines.get(3));
    }
}
