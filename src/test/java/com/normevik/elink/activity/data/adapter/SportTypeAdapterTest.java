/*
 * Tests SportTypeAdapter's row binding and its show filter with three WatchRecords: a walk of type
 * 1, a bike of type 3 and a climb of type 4, named through an array indexed by type. row() creates
 * a fresh holder and binds it, so each call checks one bind on a new view, except where a holder
 * is rebound on purpose.
 */
package com.normevik.elink.activity.data.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.WatchRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SportTypeAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Constructor arguments follow the entity's property order: id, runType, uploadTime, runTime,
     * runTimeUnit, runLength, runCalories, stepNumber, heartRate.
     */
    private final List<WatchRecord> records = Arrays.asList(
            new WatchRecord(1L, 1, "1700000000000", "3725", "0", "1500", null, 1200, null),
            new WatchRecord(2L, 3, "1700000000000", "60", "1", null, "2500", null, 120),
            new WatchRecord(3L, 4, "1700000000000", "60", "0", null, "", 800, null));
    private final AtomicReference<WatchRecord> clicked = new AtomicReference<>();
    /**
     * The names array is indexed by runType, so type 1 reads Walk, type 3 Bike and type 4 Climb,
     * and index 0 is filler.
     */
    private final SportTypeAdapter adapter = new SportTypeAdapter(app, records,
            new String[]{"-", "Walk", "Run", "Bike", "Climb", "Ball"}, clicked::set);

    private SportTypeAdapter.ViewHolder row(int position) {
        SportTypeAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(SportTypeAdapter.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachTypesMetrics() {
        SportTypeAdapter.ViewHolder walk = row(0);
        assertEquals("Walk", text(walk, R.id.tv_value));
        // runTime 3725 with unit 0 is 1 h 2 min 5 s, shown as 01:02:05.
        assertEquals("01:02:05", text(walk, R.id.tv_sport_time));
        // For the walk, runLength 1500 appears as 1.5km.
        assertEquals("1.5km", text(walk, R.id.tv_sport_step));
        assertEquals("1200 ", text(walk, R.id.tv_sport_kcal));
        // Rebinding the walk's holder to the bike checks that the old time text is cleared rather
        // than left over.
        adapter.onBindViewHolder(walk, 1); // the walk's row recycled for the bike
        assertEquals("", text(walk, R.id.tv_sport_time));
        SportTypeAdapter.ViewHolder bike = row(1);
        assertEquals("", text(bike, R.id.tv_sport_time));
        // For the bike, the step field shows runCalories 2500 as 2.5 Kcal and the kcal field shows
        // heartRate 120 as 120 bpm.
        assertEquals("2.5 Kcal", text(bike, R.id.tv_sport_step));
        assertEquals("120 bpm", text(bike, R.id.tv_sport_kcal));
        SportTypeAdapter.ViewHolder climb = row(2);
        // The climb shows its stepNumber 800; with runCalories empty and heartRate null, its kcal
        // field shows --.
        assertEquals("800", text(climb, R.id.tv_sport_step));
        assertEquals("--", text(climb, R.id.tv_sport_kcal));
        climb.itemView.performClick();
        assertSame(records.get(2), clicked.get());
    }

    @Test
    public void filterHidesOtherTypes() {
        // filters[f] pairs with visibleRow[f]: setWhoShow(4) leaves only row 1 visible, 3 only row
        // 2 and 1 only row 0, and every other row must be GONE.
        int[] filters = {4, 3, 1};
        int[] visibleRow = {1, 2, 0};
        for (int f = 0; f < filters.length; f++) {
            adapter.setWhoShow(filters[f]);
            for (int i = 0; i < records.size(); i++) {
                assertEquals(i == visibleRow[f] ? View.VISIBLE : View.GONE, row(i).itemView.getVisibility());
            }
        }
    }
}
