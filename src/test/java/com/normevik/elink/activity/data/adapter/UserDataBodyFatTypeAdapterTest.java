/*
 * Checks that UserDataBodyFatTypeAdapter marks one row as selected, starting at row 0, and that a
 * click moves the mark and reports the position. Each row() call binds a fresh holder, so rows
 * read after the click show the state the adapter now keeps.
 */
package com.normevik.elink.activity.data.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normevik.elink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDataBodyFatTypeAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserDataBodyFatTypeAdapter adapter = new UserDataBodyFatTypeAdapter(app, new String[]{"Weight", "Subcutaneous fat rate"});

    private FatViewHolder row(int position) {
        FatViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void selectedRowIsMarkedAndClickMovesIt() {
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(clicks::add);
        // Selected row: theme_green text and a VISIBLE instruction view.
        FatViewHolder first = row(0);
        TextView name = first.getTextView(R.id.adapter_history_tv);
        assertEquals("Weight", name.getText().toString());
        assertEquals(app.getColor(R.color.theme_green), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, first.getView(R.id.adapter_history_instruction).getVisibility());
        FatViewHolder second = row(1);
        // Unselected row: grayTextColor text, an INVISIBLE instruction view that still takes
        // space, and a text size of 9sp, which is 9 times scaledDensity in pixels, checked within
        // 0.01.
        assertEquals(app.getColor(R.color.grayTextColor), second.getTextView(R.id.adapter_history_tv).getCurrentTextColor());
        assertEquals(View.INVISIBLE, second.getView(R.id.adapter_history_instruction).getVisibility());
        assertEquals(9 * app.getResources().getDisplayMetrics().scaledDensity, second.getTextView(R.id.adapter_history_tv).getTextSize(), 0.01);

        // Clicking row 1 reports 1 exactly once, and fresh binds then show the mark on row 1 and
        // no longer on row 0.
        second.getView(R.id.adapter_history).performClick();
        assertEquals(List.of(1), clicks);
        assertEquals(View.VISIBLE, row(1).getView(R.id.adapter_history_instruction).getVisibility());
        assertEquals(View.INVISIBLE, row(0).getView(R.id.adapter_history_instruction).getVisibility());
    }
}
