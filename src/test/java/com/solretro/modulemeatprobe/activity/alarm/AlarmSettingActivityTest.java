/*
 * Exercises the alarm screen opened from a probe card while a lamb cook runs. Tests pick values on
 * wheel dialogs, then check the text shown and the packets the host sends, read from the end of
 * MeatTestHost.sent. Target and alarm temperatures travel as ℃ and ℉ pairs, with the alarm also
 * stored as a fraction of the target. The ambient range travels as two pairs and the timer as two
 * ints. The choose helper confirms the single-wheel temperature dialogs itself and returns the
 * other dialogs for the caller to finish.
 */
package com.solretro.modulemeatprobe.activity.alarm;

import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.pick;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static com.solretro.modulemeatprobe.MeatTestHost.u16;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.MainNewActivity;
import com.solretro.modulemeatprobe.ble.ProbeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AlarmSettingActivityTest {
    private DeviceStandIn dev;
    private View root;

    /**
     * A lamb cook (medium, 63 ℃) runs on the device when the alarm screen opens from its card.
     */
    @Before
    public void setUp() {
        dev = MeatTestHost.setUp();
        MainNewActivity main = MeatTestHost.open(1001L).get();
        ProbeBean cook = new ProbeBean();
        cook.setCookingId(System.currentTimeMillis() - 60000);
        cook.setFoodType(2);
        cook.setFoodRawness(1);
        cook.setTargetTemperature_C(63);
        // A fraction of 0.95 of 63 shows as 59 ℃ on the remind row.
        cook.setAlarmTemperaturePercent(0.95);
        MeatTestHost.notifyCook(dev, cook);
        root = MeatTestHost.openFromCard(main, R.id.tv_item_probe_alarm_set, AlarmSettingActivity.class).findViewById(android.R.id.content);
    }

    @Test
    public void targetAndAlarmTemperaturesAreSentAndATargetNotAboveTheReadingIsRefused() {
        assertEquals("63℃", text(root, R.id.tv_alarm_target));
        assertEquals("59℃", text(root, R.id.tv_alarm_remind));
        assertEquals("Lamb Medium", text(root, R.id.tv_alarm_food));

        // A reading of 70 at index 3 makes any target at or below 70 illegal.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 70, 0, 0, 0, 0x10, 0x27});
        idle();
        choose(R.id.ll_alarm_target, R.id.text_scroll_remind_temp, 70);
        assertEquals(root.getContext().getString(R.string.food_target_illegal), ShadowToast.getTextOfLatestToast());
        // The refused target sends nothing at all.
        assertTrue(MeatTestHost.sent(dev).isEmpty());

        choose(R.id.ll_alarm_target, R.id.text_scroll_remind_temp, 80);
        // The ℉ alarm follows the ℉ target times the 0.95 fraction: 176 × 0.95 = 167.2, sent as
        // 167.
        assertEquals(Arrays.asList(80, 176, 76, 167), u16(lastSet(), 9, 11, 38, 40));
        assertEquals("80℃", text(root, R.id.tv_alarm_target));
        assertEquals("76℃", text(root, R.id.tv_alarm_remind));
        MeatTestHost.assertReadBack(dev);

        choose(R.id.ll_alarm_remind, R.id.text_scroll_remind_temp, 70);
        // The new alarm is stored as a fraction of the target, a little-endian double at offset
        // 21: 70 / 80 = 0.875.
        assertEquals(70 / 80.0, ByteBuffer.wrap(lastSet()).order(ByteOrder.LITTLE_ENDIAN).getDouble(21), 1e-9);
        // The ℉ alarm follows the same fraction: 176 × 0.875 = 154.
        assertEquals(Arrays.asList(70, 154), u16(lastSet(), 38, 40));
        assertEquals("70℃", text(root, R.id.tv_alarm_remind));
        MeatTestHost.assertReadBack(dev);
    }

    @Test
    public void ambientRangeIsSentReadBackAndReset() {
        assertEquals("--", text(root, R.id.tv_alarm_ambient));
        Dialog dialog = choose(R.id.ll_alarm_ambient, R.id.text_ambient_min, 100);
        pick(dialog, R.id.text_ambient_max, 200);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        byte[] set = lastSet();
        // Offsets 13 to 19 hold the minimum and the maximum, each as ℃ then ℉: 100/212 and
        // 200/392.
        assertEquals(Arrays.asList(100, 212, 200, 392), u16(set, 13, 15, 17, 19));
        assertEquals("100℃~200℃", text(root, R.id.tv_alarm_ambient));

        // The device keeps its own range: the screen shows what it reads back.
        set[17] = (byte) 150;
        // The value 200 fits in the low byte at 17, so writing 150 there changes the ℃ maximum.
        // Setting byte 1 to 0x02 turns the sent packet into a device report.
        set[1] = 0x02;
        dev.notifyA6(set);
        idle();
        assertEquals("100℃~150℃", text(root, R.id.tv_alarm_ambient));

        // Reopening the ambient dialog and tapping reset sends a range of zeros and clears the
        // text.
        choose(R.id.ll_alarm_ambient, R.id.text_ambient_min, -1).findViewById(R.id.iv_ambient_reset).performClick();
        idle();
        assertEquals(Arrays.asList(0, 0, 0, 0), u16(lastSet(), 13, 15, 17, 19));
        assertEquals("--", text(root, R.id.tv_alarm_ambient));
    }

    @Test
    public void timerIsSentAndCountsDownToItsEnd() throws InterruptedException {
        Dialog dialog = choose(R.id.ll_alarm_timer, R.id.text_scroll_time_hour, 0);
        pick(dialog, R.id.text_scroll_time_minute, 0);
        pick(dialog, R.id.text_scroll_time_second, 2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        ByteBuffer set = ByteBuffer.wrap(lastSet()).order(ByteOrder.LITTLE_ENDIAN);
        // The ints at 29 and 33 differ by the 2 seconds chosen.
        assertEquals(2, set.getInt(33) - set.getInt(29));
        assertTrue(text(root, R.id.tv_alarm_timer).startsWith("00:00:0"));
        // Polls up to 50 times with 100 ms real sleeps, about 5 s in all, draining the main looper
        // each time until the countdown shows --.
        for (int i = 0; i < 50 && !"--".equals(text(root, R.id.tv_alarm_timer)); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("--", text(root, R.id.tv_alarm_timer));
    }

    /**
     * Opens the row's dialog and turns its wheel, confirming a temperature.
     */
    private Dialog choose(int row, int wheel, int value) {
        root.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, wheel, value);
        // Only the target and remind dialogs use this single wheel, so they are confirmed here.
        // The ambient and timer dialogs need more wheels turned, so their callers confirm them.
        if (wheel == R.id.text_scroll_remind_temp) {
            dialog.findViewById(R.id.tv_confirm).performClick();
            idle();
        }
        return dialog;
    }

    private byte[] lastSet() {
        // Throws if nothing has been sent, because index -1 is then requested.
        List<byte[]> list = MeatTestHost.sent(dev);
        return list.get(list.size() - 1);
    }
}
