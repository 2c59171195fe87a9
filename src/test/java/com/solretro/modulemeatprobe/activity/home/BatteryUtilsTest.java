/*
 * Walks BatteryUtils through pairs of charge state and level, checking the drawable each icon was
 * created from. It then checks a state that has no icon and the low-battery cutoff.
 */
package com.solretro.modulemeatprobe.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.solretro.modulemeatprobe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryUtilsTest {

    @Test
    public void iconByChargeStateThenLevel() {
        Context ctx = RuntimeEnvironment.getApplication();
        // States 1 and 2 are tried only at level 10. State 0 walks levels 20 to 100, and 60 and 61
        // fall on different icons.
        int[][] stateLevel = {{1, 10}, {2, 10}, {0, 20}, {0, 40}, {0, 60}, {0, 61}, {0, 100}};
        int[] icons = {R.drawable.foodtem_home_battery_icon1, R.drawable.foodtem_home_battery_icon2,
                R.drawable.foodtem_home_battery_icon3, R.drawable.foodtem_home_battery_icon4,
                R.drawable.foodtem_home_battery_icon5, R.drawable.foodtem_home_battery_icon6,
                R.drawable.foodtem_home_battery_icon7};
        for (int i = 0; i < icons.length; i++) {
            int[] c = stateLevel[i];
            assertEquals(icons[i], shadowOf(BatteryUtils.getBatteryIcon(ctx, c[0], c[1])).getCreatedFromResId());
        }
        // State 3 returns no drawable.
        assertNull(BatteryUtils.getBatteryIcon(ctx, 3, 50));
        // The low-battery cutoff is inclusive: 20 is low and 21 is not.
        assertEquals(true, BatteryUtils.checkLowBattery(20));
        assertEquals(false, BatteryUtils.checkLowBattery(21));
    }
}
