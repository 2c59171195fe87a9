/*
 * Robolectric checks of BatteryStatusView. showBatteryIcon turns a level into a left compound
 * drawable and a percentage clamped to 0–100; a level of 0 starts a blink paced by main-looper
 * delays, which a higher level stops.
 */
package com.solretro.moduleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusViewTest {

    @Test
    public void levelPicksIconAndClampedText() {
        BatteryStatusView v = new BatteryStatusView(RuntimeEnvironment.getApplication());
        // Out-of-range values clamp: -5 shows "0%" and 150 shows "100%". Levels 20 and 21 get
        // different icons (ic2 and ic3), so an icon threshold lies between them.
        int[] levels = {-5, 20, 21, 45, 80, 150};
        int[] icons = {R.drawable.view_battery_ic1, R.drawable.view_battery_ic2, R.drawable.view_battery_ic3,
                R.drawable.view_battery_ic4, R.drawable.view_battery_ic5, R.drawable.view_battery_ic6};
        String[] texts = {"0%", "20%", "21%", "45%", "80%", "100%"};
        for (int i = 0; i < levels.length; i++) {
            v.showBatteryIcon(levels[i]);
            assertEquals(texts[i], v.getText().toString());
            // Index 0 is the left drawable; getCreatedFromResId tells which resource built it.
            assertEquals(icons[i], shadowOf(v.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void emptyBatteryBlinksUntilTheLevelRises() {
        BatteryStatusView v = new BatteryStatusView(RuntimeEnvironment.getApplication());
        v.showBatteryIcon(0);
        float[] alphas = {0f, 1f, 0f};
        // idleFor moves the clock on cumulatively: at 2000 ms alpha is 0, at 3500 ms it is 1, and
        // at 5000 ms it is 0 again.
        long[] waits = {2000, 1500, 1500};
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waits[i]));
            assertEquals(alphas[i], v.getAlpha(), 0f);
        }
        v.showBatteryIcon(30); // charged while hidden: the blink stops and the view shows again
        // Alpha is still 1 after 5000 more ms, so no blink task is left running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1f, v.getAlpha(), 0f);
    }
}
