/*
 * One Robolectric test drives BleStatusView through its statuses, with the images given as XML
 * attributes. It checks which child views show, which drawable the image holds, whether the view
 * is clickable, and which status each click reports.
 */
package com.solretro.moduleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleStatusViewTest {

    @Test
    public void statusShowsItsImageAndClicksReportIt() {
        // No image for "connect": that status is recorded but not shown.
        BleStatusView v = new BleStatusView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.img_scan, "@drawable/view_battery_ic1")
                .addAttribute(R.attr.img_timeout, "@drawable/view_battery_ic2")
                .addAttribute(R.attr.img_close, "@drawable/view_battery_ic3").build());
        // img_ble holds the status image; pg_ble, checked below, is the progress view shown while
        // scanning.
        ImageView img = v.findViewById(R.id.img_ble);
        List<Integer> clicks = new ArrayList<>();
        // The cast selects the view's own OnClickViewListener overload rather than View's;
        // clicks::add records the status passed at each click.
        v.setOnClickListener((BleStatusView.OnClickViewListener) clicks::add);

        v.setViewStatus(BleStatusView.BleStatus.STATUS_SCAN);
        assertEquals(View.VISIBLE, v.findViewById(R.id.pg_ble).getVisibility());
        assertEquals(View.GONE, img.getVisibility()); // show_img_scan defaults to false
        // While scanning, the view is not clickable.
        assertFalse(v.isClickable());
        v.setViewStatus(BleStatusView.BleStatus.STATUS_CLOSE);
        assertEquals(View.VISIBLE, img.getVisibility());
        v.performClick();
        // No img_connect attribute was given, so the image keeps the close drawable (ic3), as the
        // next assertion shows.
        v.setViewStatus(BleStatusView.BleStatus.STATUS_CONNECT);
        assertEquals(R.drawable.view_battery_ic3, shadowOf(img.getDrawable()).getCreatedFromResId());
        v.setViewStatus(BleStatusView.BleStatus.STATUS_TIMEOUT);
        assertEquals(R.drawable.view_battery_ic2, shadowOf(img.getDrawable()).getCreatedFromResId());
        v.performClick();
        // Clicks were made in the close and timeout states; each reports the status current at
        // that moment.
        assertEquals(List.of(BleStatusView.BleStatus.STATUS_CLOSE, BleStatusView.BleStatus.STATUS_TIMEOUT), clicks);
    }
}
