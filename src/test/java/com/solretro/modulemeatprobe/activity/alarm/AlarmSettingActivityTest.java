package com.solretro.modulemeatprobe.activity.alarm;

import static com.solretro.modulemeatprobe.MeatTestHost.MAC;
import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.pick;
import static com.solretro.modulemeatprobe.MeatTestHost.sent;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static com.solretro.modulemeatprobe.MeatTestHost.u16;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.MainNewActivity;
import com.solretro.modulemeatprobe.ble.MeatProbeSendCmdUtil;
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
    private Application app;
    private DeviceStandIn dev;
    private AlarmSettingActivity activity;

    /**
     * A lamb cook (medium, 63 ℃) runs on the device when the alarm screen opens from its card.
     */
    @Before
    public void setUp() {
        app = MeatTestHost.setUp();
        dev = DeviceStandIn.putInRange(MAC, "Probe", 0x3F, 1, 1, -50);
        MainNewActivity main = MeatTestHost.open(dev);
        ProbeBean cook = new ProbeBean();
        cook.setCookingId(System.currentTimeMillis() - 60000);
        cook.setFoodType(2);
        cook.setFoodRawness(1);
        cook.setTargetTemperature_C(63);
        cook.setTargetTemperature_F(145);
        cook.setAlarmTemperaturePercent(0.95);
        readBack(cook);
        activity = MeatTestHost.openFromCard(main, R.id.tv_item_probe_alarm_set, AlarmSettingActivity.class);
    }

    @Test
    public void targetAndAlarmTemperaturesAreSentAndATargetNotAboveTheReadingIsRefused() {
        View root = activity.findViewById(android.R.id.content);
        assertEquals("63℃", text(root, R.id.tv_alarm_target));
        assertEquals("59℃", text(root, R.id.tv_alarm_remind));
        assertEquals(app.getString(R.string.food_lamb) + " " + app.getString(R.string.food_medium), text(root, R.id.tv_alarm_food));

        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 70, 0, 0, 0, 0x10, 0x27});
        idle();
        choose(R.id.ll_alarm_target, R.id.text_scroll_remind_temp, 70);
        assertEquals(app.getString(R.string.food_target_illegal), ShadowToast.getTextOfLatestToast());
        assertTrue(sent(dev, 0x35, 0x01).isEmpty());

        choose(R.id.ll_alarm_target, R.id.text_scroll_remind_temp, 80);
        byte[] set = last(sent(dev, 0x35, 0x01));
        assertEquals(Arrays.asList(80, 176, 76, 167), Arrays.asList(u16(set, 9), u16(set, 11), u16(set, 38), u16(set, 40)));
        assertEquals("80℃", text(root, R.id.tv_alarm_target));
        assertEquals("76℃", text(root, R.id.tv_alarm_remind));
        MeatTestHost.assertReadBack(dev);

        choose(R.id.ll_alarm_remind, R.id.text_scroll_remind_temp, 70);
        set = last(sent(dev, 0x35, 0x01));
        assertEquals(70 / 80.0, ByteBuffer.wrap(set).order(ByteOrder.LITTLE_ENDIAN).getDouble(21), 1e-9);
        assertEquals("70℃", text(root, R.id.tv_alarm_remind));
        MeatTestHost.assertReadBack(dev);
    }

    @Test
    public void ambientRangeIsSentReadBackAndReset() {
        View root = activity.findViewById(android.R.id.content);
        assertEquals("--", text(root, R.id.tv_alarm_ambient));
        root.findViewById(R.id.ll_alarm_ambient).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.text_ambient_min, 100);
        pick(dialog, R.id.text_ambient_max, 200);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        byte[] set = last(sent(dev, 0x35, 0x01));
        assertEquals(Arrays.asList(100, 212, 200, 392), Arrays.asList(u16(set, 13), u16(set, 15), u16(set, 17), u16(set, 19)));
        assertEquals("100℃~200℃", text(root, R.id.tv_alarm_ambient));

        // The device keeps its own range: the screen shows what it reads back.
        set[17] = (byte) 150;
        set[1] = 0x02;
        dev.notifyA6(set);
        idle();
        assertEquals("100℃~150℃", text(root, R.id.tv_alarm_ambient));

        root.findViewById(R.id.ll_alarm_ambient).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ambient_reset).performClick();
        idle();
        set = last(sent(dev, 0x35, 0x01));
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(u16(set, 13), u16(set, 15), u16(set, 17), u16(set, 19)));
        assertEquals("--", text(root, R.id.tv_alarm_ambient));
    }

    @Test
    public void timerIsSentAndCountsDownToItsEnd() throws InterruptedException {
        View root = activity.findViewById(android.R.id.content);
        root.findViewById(R.id.ll_alarm_timer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.text_scroll_time_hour, 0);
        pick(dialog, R.id.text_scroll_time_minute, 0);
        pick(dialog, R.id.text_scroll_time_second, 2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        ByteBuffer set = ByteBuffer.wrap(last(sent(dev, 0x35, 0x01))).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, set.getInt(33) - set.getInt(29));
        assertTrue(text(root, R.id.tv_alarm_timer).startsWith("00:00:0"));
        for (int i = 0; i < 50 && !"--".equals(text(root, R.id.tv_alarm_timer)); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("--", text(root, R.id.tv_alarm_timer));
    }

    /**
     * The device answers "get" with this cook (the layout of the set command).
     */
    private void readBack(ProbeBean cook) {
        byte[] frame = MeatProbeSendCmdUtil.getInstance().appSetDeviceInfo(cook).getHex();
        byte[] info = Arrays.copyOfRange(frame, 2, frame.length - 2);
        info[1] = 0x02;
        dev.notifyA6(info);
        idle();
    }

    private void choose(int row, int wheel, int value) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, wheel, value);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private static byte[] last(List<byte[]> list) {
        return list.get(list.size() - 1);
    }
}
