/*
 * Checks the food picker opened from a probe card. The test taps food-type and doneness rows,
 * steps the target up and confirms. It then inspects the first packet the host sent and the
 * read-back through MeatTestHost. The tap helper lays out a list before clicking so that its row
 * views exist.
 */
package com.solretro.modulemeatprobe.activity;

import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectMeatActivityTest {

    @Test
    public void foodDonenessAndTargetChosenOnTheCardAreSentThenReadBack() {
        DeviceStandIn dev = MeatTestHost.setUp();
        MainNewActivity main = MeatTestHost.open(1001L).get();
        SelectMeatActivity select = MeatTestHost.openFromCard(main, R.id.ll_item_probe_food, SelectMeatActivity.class);
        View root = select.findViewById(android.R.id.content);
        // Nothing cooks yet: beef, medium well, 68 ℃. Lamb offers five donenesses.
        assertEquals("68", text(root, R.id.tv_temp));
        tap(select, R.id.rv_type, 2);
        // Row 2 of the food list moves the default target from 68 to 72.
        assertEquals("72", text(root, R.id.tv_temp));
        assertEquals(5, ((RecyclerView) select.findViewById(R.id.rv_degree)).getAdapter().getItemCount());
        tap(select, R.id.rv_degree, 1);
        assertEquals("63", text(root, R.id.tv_temp));
        root.findViewById(R.id.iv_temp_next).performClick();
        root.findViewById(R.id.iv_temp_next).performClick();
        idle();
        // Two taps on iv_temp_next from 63 land on 65, one degree per tap.
        assertEquals("65", text(root, R.id.tv_temp));
        assertEquals("62℃", text(root, R.id.tv_alarm_temp));
        root.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(select.isFinishing());

        byte[] p = MeatTestHost.sent(dev).get(0);
        // Bytes 7 and 8 carry the tapped row positions: food 2 and doneness 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList((int) p[7], (int) p[8]));
        // The fields at 9, 11, 38 and 40 hold the target and the alarm as ℃ and ℉ pairs; 65 ℃ and
        // 149 ℉ are the same temperature.
        assertEquals(Arrays.asList(65, 149, 62, 142), MeatTestHost.u16(p, 9, 11, 38, 40));
        MeatTestHost.assertReadBack(dev);
    }

    private static void tap(SelectMeatActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Laying out the list gives it view holders to click.
        MeatTestHost.layout(list, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
