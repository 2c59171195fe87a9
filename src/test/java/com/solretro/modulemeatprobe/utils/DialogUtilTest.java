/*
 * Tests DialogUtil dialogs on a bare activity. A listener records each callback as a string in
 * calls. Each test drives the latest dialog through clicks, wheel picks or touch events, then
 * compares calls with the exact list expected. The main looper is idled after clicks so that
 * posted work and timed dismissals run before the checks.
 */
package com.solretro.modulemeatprobe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.view.TextScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * An off-screen 150 × 150 canvas lets the wheels be drawn between scroll steps in the ambient
     * test.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends one entry, so a duplicate or missing report changes the list and fails
     * the equality checks.
     */
    private final DialogUtil.DialogListener listener = new DialogUtil.DialogListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onTiming(int value, int mode) {
            calls.add(value + "/" + mode);
        }

        @Override
        public void onRangeInt(int min, int max) {
            calls.add(min + "~" + max);
        }
    };

    @Test
    public void tipDialogsReportEachOutcomeOnce() {
        DialogUtil.showTipsDialog(activity, "t", "tips", "ok", listener);
        click(R.id.tv_confirm);
        DialogUtil.showTipsDialog(activity, "t", "tips", "ok", listener);
        click(R.id.tv_cancel);
        DialogUtil.showCountTipsDialog(activity, "t", "tips", "ok", listener);
        click(R.id.tv_confirm);
        DialogUtil.showAlmostFinishDialog(activity, listener);
        // Seven seconds of looper time let the almost-finish dialog close by itself, which reports
        // cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Exactly four entries, so each dialog reported once.
        assertEquals(Arrays.asList("confirm", "cancel", "confirm", "cancel"), calls);
    }

    @Test
    public void timingDialogStartsAtTheTimeGiven() {
        DialogUtil.showTimingDialog(activity, false, 3725, listener);
        for (int id : new int[]{R.id.text_scroll_view_hour, R.id.text_scroll_view_minute, R.id.text_scroll_view_second}) {
            MeatTestHost.pick(ShadowDialog.getLatestDialog(), id, -1);
        }
        click(R.id.iv_confirm);
        // 3725 s is 1 h 2 min 5 s. The value comes back unchanged with mode 2.
        assertEquals(Arrays.asList("3725/2"), calls);
    }

    @Test
    public void ambientMinimumLeftAtTheMaximumPushesItUp() {
        DialogUtil.showAmbientDialog(activity, true, 0, 0, 0, 0, listener);
        TextScrollView min = MeatTestHost.pick(ShadowDialog.getLatestDialog(), R.id.text_ambient_min, -1);
        TextScrollView max = MeatTestHost.pick(ShadowDialog.getLatestDialog(), R.id.text_ambient_max, -1);
        // 90 ℃ dragged up by 60 lines of 50 px: 150, the maximum's value.
        long t = SystemClock.uptimeMillis();
        min.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 3100, 0));
        min.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 0, 100, 0));
        min.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 0, 100, 0));
        // Forty steps of 50 ms give the fling two seconds to settle. computeScroll and draw run on
        // each step so that the wheels update.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            min.computeScroll();
            min.draw(canvas);
            max.draw(canvas);
        }
        click(R.id.tv_confirm);
        // The minimum reached 150, the maximum's value, so the maximum was pushed one above it, to
        // 151.
        assertEquals(Arrays.asList("150~151"), calls);
    }

    @Test
    public void dialogsBelongToTheActivityAskingForThem() {
        ActivityController<Activity> left = Robolectric.buildActivity(Activity.class).setup();
        DialogUtil.showCompleteDialog(left.get(), Arrays.asList(0), listener);
        // The first activity is destroyed while its dialog is still up.
        left.pause().stop().destroy();
        DialogUtil.showCompleteDialog(activity, Arrays.asList(0, 1), listener);
        // The new dialog belongs to the live activity, not to the destroyed one.
        assertSame(activity, ShadowDialog.getLatestDialog().getOwnerActivity());
        activity.finish();
        DialogUtil.showTimingDialog(activity, false, 0, listener);
        // A finishing activity gets no dialog.
        assertFalse(DialogUtil.isDialogShow());
    }

    private void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Idling runs whatever the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
