/*
 * Drives the meat probe's main screen against a probe in range and checks how live readings become
 * stored history. A cook is announced, readings arrive as device frames, and the test then reads
 * the database group, the data tab's labels and a chart drawn into a counting canvas. It then
 * follows the history list into the detail screen and compares that chart with the live one. A
 * second test sends readings with no cook running and expects an empty data tab and an empty
 * history.
 */
package com.solretro.modulemeatprobe.activity;

import static com.solretro.modulemeatprobe.MeatTestHost.cook;
import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.ble.ProbeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HistoryActivityTest {
    private static final long ID = 3001;
    private static final String MAC = "AA:00:00:00:30:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStandIn dev;
    private ActivityController<MainNewActivity> controller;
    private MainNewActivity activity;

    @Before
    public void setUp() {
        // Same steps as MeatTestHost.setUp, but with this class's own id and address; addDevice
        // stores the device as "Probe 2001".
        MeatTestHost.start();
        MeatTestHost.addDevice(ID, 63, MAC);
        dev = DeviceStandIn.putInRange(MAC, "Probe", 0x3F, 1, 1, -50);
        // open builds MainNewActivity with the device_id extra and idles the looper before each
        // test reads anything.
        controller = MeatTestHost.open(ID);
        activity = controller.get();
    }

    /**
     * Closed, the screens stop hearing the probe: no reading reaches the next test's.
     */
    @After
    public void tearDown() {
        controller.destroy();
        // Idling after destroy lets work posted during teardown run here rather than in the next
        // test.
        idle();
    }

    @Test
    public void readingsOfACookAreChartedThenListedInTheHistoryWithTheSameChart() throws Exception {
        ProbeBean cook = cook(MAC);
        MeatTestHost.notifyCook(dev, cook);
        reading(40, 120);
        reading(45, 120);
        showDataTab();
        // 50 ℃ with no ambient reading (10000), while the data tab shows.
        reading(50, 10000);

        // The group key is the cook's start time formatted to seconds with the device id appended
        // as text; the cook's readings are looked up under it.
        String groupId = TimeUtils.getTimeSecondAll(cook.getCookingId()) + ID;
        List<Integer> stored = new ArrayList<>();
        for (MeatProbeData data : DBHelper.getInstance().getDbMeatProbeHelper().getGroupData(ID, groupId)) {
            stored.add(data.getInternalTempC());
        }
        // All three readings are stored in arrival order, including the last one that had no
        // ambient value.
        assertEquals(Arrays.asList(40, 45, 50), stored);
        assertEquals("63", text(activity.getWindow().getDecorView(), R.id.tv_data_target_temp));
        assertEquals(app.getString(R.string.food_lamb), text(activity.getWindow().getDecorView(), R.id.tv_type_name));
        assertEquals(TimeUtils.getTimeMin(cook.getCookingId(), ":"), text(activity.getWindow().getDecorView(), R.id.tv_start_time));
        // draw lays the chart out at 400 by 300 and paints it into a Chart canvas that counts line
        // segments by colour.
        Chart chart = draw(activity, R.id.food_record_view);
        // Two internal segments, one ambient one (the last reading has none), lowest and highest.
        assertEquals(2, chart.internal);
        assertEquals(1, chart.ambient);
        // The labels include the lowest internal reading, 40, and the highest ambient reading,
        // 120.
        assertTrue(chart.texts.containsAll(Arrays.asList("40", "120")));

        // The device drops (state 7): the data tab is cleared.
        dev.disconnect();
        idle();
        assertEquals("--", text(activity.getWindow().getDecorView(), R.id.tv_data_target_temp));
        // After the drop the chart draws no internal segments.
        assertEquals(0, draw(activity, R.id.food_record_view).internal);

        // The history icon starts HistoryActivity, which the test builds from the intent the main
        // screen started.
        activity.findViewById(R.id.iv_his_data).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_record);
        // The list must be laid out before findViewHolderForAdapterPosition can return its rows.
        MeatTestHost.layout(list, 480, 1600);
        // One cook gives two rows: row 0 is a day header with the start date in slashes, and row 1
        // is the cook itself.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(TimeUtils.getTimeDayAll(cook.getCookingId(), "/"), text(row(list, 0), android.R.id.text1));
        assertTrue(text(row(list, 1), android.R.id.text1).endsWith(app.getString(R.string.food_lamb)));
        // The cook row's second line is the rawness name, two spaces, then the target in ℃.
        assertEquals(app.getString(R.string.food_medium) + "  63℃", text(row(list, 1), android.R.id.text2));

        // Tapping the cook row opens its detail screen, built from the intent the history screen
        // started.
        row(list, 1).performClick();
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("63", text(detail.getWindow().getDecorView(), R.id.tv_target_value_detail));
        assertEquals(app.getString(R.string.food_lamb), text(detail.getWindow().getDecorView(), R.id.tv_type_name_detail));
        Chart detailChart = draw(detail, R.id.food_record_view_detail);
        // The detail chart, drawn the same way, has the same segment counts and the same labels in
        // the same order as the live chart.
        assertEquals(chart.internal, detailChart.internal);
        assertEquals(chart.ambient, detailChart.ambient);
        assertEquals(chart.texts, detailChart.texts);
    }

    @Test
    public void withNoCookRunningReadingsLeaveTheDataTabAndHistoryEmpty() throws Exception {
        // No cook was announced; this reading comes before the data tab opens and the next one
        // arrives while it shows.
        reading(40, 120);
        showDataTab();
        reading(45, 120);
        assertEquals(app.getString(R.string.food_choose_food), text(activity.getWindow().getDecorView(), R.id.tv_type_name));
        assertEquals("--", text(activity.getWindow().getDecorView(), R.id.tv_data_target_temp));
        assertEquals(0, draw(activity, R.id.food_record_view).internal);

        // History is opened straight from an intent that carries only the device id.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(app, HistoryActivity.class).putExtra("device_id", ID)).setup().get();
        // With nothing stored for this device, the empty-state layout shows and the data layout is
        // gone.
        assertEquals(View.VISIBLE, history.findViewById(R.id.cons_no_data).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.cons_has_data).getVisibility());
    }

    /**
     * A live frame in ℃: internal temp, ambient temp; readings a few ms apart, as their times key them.
     */
    private void reading(int temp, int ambient) throws InterruptedException {
        Thread.sleep(5);
        // Byte 3 carries the internal temperature and bytes 7 and 8 the ambient one, low byte
        // first, so 10000 becomes 0x10 then 0x27. The (byte) cast keeps only the low eight bits of
        // temp, and every reading used here is under 128.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, (byte) temp, 0, 0, 0, (byte) ambient, (byte) (ambient >> 8)});
        idle();
    }

    /**
     * Selecting the data item of the bottom navigation switches the main screen to its data tab;
     * idling lets the switch finish.
     */
    private void showDataTab() {
        ((BottomNavigationView) activity.findViewById(R.id.bnv_meat_probe_main)).setSelectedItemId(R.id.meat_probe_menu_data);
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // A holder is only found for a row the list has laid out, so callers lay the list out
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Chart draw(Activity activity, int id) {
        View view = activity.findViewById(id);
        MeatTestHost.layout(view, 400, 300);
        Chart chart = new Chart(activity);
        view.draw(chart);
        return chart;
    }

    /**
     * Counts the segments a chart draws per line colour, and keeps its texts.
     */
    private static class Chart extends Canvas {
        /**
         * Every text the chart draws, in drawing order.
         */
        final List<String> texts = new ArrayList<>();
        /**
         * The colours are resolved once from the activity, so drawLine can compare each paint's
         * colour directly.
         */
        final int internalColor, ambientColor;
        int internal, ambient;

        Chart(Activity activity) {
            super(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
            internalColor = ContextCompat.getColor(activity, R.color.food_color_alert);
            ambientColor = ContextCompat.getColor(activity, R.color.food_color_line);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Segments drawn in any other colour are not counted.
            if (paint.getColor() == internalColor) {
                internal++;
            } else if (paint.getColor() == ambientColor) {
                ambient++;
            }
        }
    }
}
