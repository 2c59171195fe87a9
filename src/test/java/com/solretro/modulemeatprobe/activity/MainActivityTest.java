/*
 * Exercises the single-probe screen against a probe in range. The tests push device frames through
 * dev, idle the main looper, and then read the home views, the gauge's drawn texts, dialogs, the
 * vibrator, the media player and the frames the app wrote back. Set-up stores probe 1016, counts
 * media loads as sounds and opens the screen with that id. Tear-down destroys the screen unless a
 * test already did. The three tests cover live values and navigation, a cook's alarms ended from
 * the home screen, and the ambient range command with an early end.
 */
package com.solretro.modulemeatprobe.activity;

import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.AddProbeAppActivity;
import com.solretro.modulemeatprobe.ble.MeatProbeSendCmdUtil;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.fragment.HomeFragment;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.solretro.modulemeatprobe.view.FoodDeviceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

/**
 * The single-probe screen on a stored probe of its own (1016, apart from the other tests' probes)
 * and its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {
    private static final String MAC = "AA:00:00:00:00:16";
    /**
     * The payload of the end-cook command; BleDevice.frameA6 wraps it into the full frame the
     * tests search for among the written frames.
     */
    private static final byte[] END = {0x35, 0x00};
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStandIn dev;
    private ActivityController<MainActivity> controller;
    private View home;
    /**
     * Raised by the media info provider each time a media player's data source is set, so a
     * nonzero value means a sound was loaded.
     */
    private int sounds;

    @Before
    public void setUp() {
        MeatTestHost.start();
        MeatTestHost.addDevice(1016L, 63, MAC);
        dev = DeviceStandIn.putInRange(MAC, "Probe", 0x3F, 1, 1, -50);
        // Each source gets 1000 ms of media and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("device_id", 1016L)).setup();
        idle();
        // The root view that holds the home views, so later lookups reach every view the screen
        // shows.
        home = controller.get().findViewById(R.id.rb_home).getRootView();
    }

    @After
    public void tearDown() {
        // The ambient-range test destroys the controller itself, so a second destroy is skipped.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    @Test
    public void connectsAndShowsLiveReadingAmbientAndBattery() {
        assertTrue(dev.isConnected());
        // After connecting, the app has already asked the device for its cook with the get-info
        // frame.
        assertTrue(MeatTestHost.wrote(dev, MeatProbeSendCmdUtil.getInstance().appGetDeviceInfo().getHex()));
        // A 0x28 frame whose third byte, 80, the screen shows as the battery percentage.
        dev.notifyA6(new byte[]{0x28, 0, 80});
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 63, 0, 0, 0, 120, 0});
        idle();
        assertEquals("80%", text(home, R.id.tv_home_device_battery));
        // gauge lays the gauge out and records the texts it draws; the reading appears there with
        // its unit.
        assertTrue(gauge().containsAll(Arrays.asList("63", "℃")));
        assertEquals("120℃", text(home, R.id.tv_home_ambient));
        assertEquals("63", text(home, R.id.tv_internal));
        // An ambient reading within 5 of the probe's is not shown; no battery reading hides it.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 63, 0, 0, 0, 66, 0});
        dev.notifyA6(new byte[]{0x28, 0, (byte) 255});
        idle();
        assertEquals("--", text(home, R.id.tv_home_ambient));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_home_device_battery).getVisibility());

        dev.disconnect();
        idle();
        assertEquals(app.getString(R.string.food_probe_disconnect), text(home, R.id.atv_home_device_connect_state));
        home.findViewById(R.id.atv_home_device_connect_state).performClick();
        idle();
        // Tapping the disconnected state reconnects the device.
        assertTrue(dev.isConnected());

        // Both buttons start their screens with the same device_id extra, 1016.
        home.findViewById(R.id.ll_home_add).performClick();
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AddProbeAppActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1016L, add.getLongExtra("device_id", 0));
        home.findViewById(R.id.iv_his_data).performClick();
        Intent history = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(1016L, history.getLongExtra("device_id", 0));
    }

    /**
     * The cook chosen on the select screen (target T, alarm at 95 %) alarms first near T
     * (vibration for alert type 1, with the tip) and then at T (sound for type 0, ripple).
     */
    @Test
    public void cookStartedFromTheSelectScreenAlarmsAtItsThresholdsAndTheRippleEndsIt() {
        // The food set button opens the select screen with the probe's address. Confirming its
        // default choice, which the home later shows as beef, sends a set command whose payload is
        // the first one sent returns.
        home.findViewById(R.id.ll_home_food_set).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MAC, intent.getStringExtra("deviceMac"));
        SelectMeatActivity select = Robolectric.buildActivity(SelectMeatActivity.class, intent).setup().get();
        select.findViewById(R.id.tv_confirm).performClick();
        idle();
        byte[] set = MeatTestHost.sent(dev).get(0);
        // The target temperature in ℃ sits at payload offset 9 as a signed little-endian 16-bit
        // value.
        int target = MeatTestHost.u16(set, 9).get(0);
        // The device first answers the set (35 01) with one zero byte. It then sends the same
        // payload with the second byte changed to 02, the form of a get answer, so the screen
        // takes it as the running cook.
        dev.notifyA6(new byte[]{0x35, 0x01, 0});
        set[1] = 0x02;
        dev.notifyA6(set);
        idle();
        assertEquals(app.getString(R.string.food_beef), text(home, R.id.tv_home_type));
        assertEquals(app.getString(R.string.food_beef), text(home, R.id.tv_type_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home_end).getVisibility());

        SPmeatProbe.setAlertType(1);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Dialog before = ShadowDialog.getLatestDialog();
        // This reading is just under 95 % of the target: for a target of 60, Math.round(57.0f) - 1
        // = 56, and no new dialog appears.
        reading(Math.round(target * 0.95f) - 1);
        assertSame(before, ShadowDialog.getLatestDialog());
        // A touch on the gauge's alert spot before the alert shows does not stop it.
        FoodDeviceView fdv = home.findViewById(R.id.fdv_home);
        int[] stops = {0};
        // Counts how often the gauge reports that its alert spot was selected.
        fdv.setOnSelectListener(() -> stops[0]++);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and then an up at x 150, y 75 in the gauge's coordinates.
            fdv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 150, 75, 0));
        }
        // This reading is just over 95 %, 58 for a target of 60. With alert type 1 the almost-done
        // tip shows, the phone vibrates, and no sound is loaded.
        reading(Math.round(target * 0.95f) + 1);
        gauge();
        assertEquals(0, stops[0]);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.food_target_almost_finish), text(tip.getWindow().getDecorView(), R.id.tv_text));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(0, sounds);
        // Confirming the tip stops the vibration.
        tip.findViewById(R.id.tv_confirm).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        SPmeatProbe.setAlertType(0);
        // One degree under the target leaves the alarm panel hidden.
        reading(target - 1);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.cons_home_alarm).getVisibility());
        // At the target itself, with alert type 0, the alarm panel shows the close-fire tip and
        // sound plays instead of vibration.
        reading(target);
        assertEquals(View.VISIBLE, home.findViewById(R.id.cons_home_alarm).getVisibility());
        assertEquals(app.getString(R.string.food_close_fire), text(home, R.id.tv_home_alarm_tips));
        assertTrue(sounds > 0);
        // HomeFragment's static mMediaPlayer is read by reflection. With 1000 ms of media,
        // playback may already have completed once the looper idles, so either state passes.
        ShadowMediaPlayer.State state = shadowOf((MediaPlayer) ReflectionHelpers.getStaticField(HomeFragment.class, "mMediaPlayer")).getState();
        assertTrue(state.toString(), state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertFalse(shadowOf(vibrator).isVibrating());

        // Tapping rb_home ends the cook: the end frame is written, the alarm hides and the type
        // returns to not set.
        home.findViewById(R.id.rb_home).performClick();
        idle();
        assertTrue(MeatTestHost.wrote(dev, BleDevice.frameA6(END)));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.cons_home_alarm).getVisibility());
        assertEquals(app.getString(R.string.food_not_set), text(home, R.id.tv_home_type));
    }

    /**
     * A running lamb cook (63 ℃): its ambient range goes to the probe; ending it before its target
     * offers "End", which stores its readings and tells the probe; its timer stops with the screen.
     */
    @Test
    public void ambientRangeIsSentAndEndingTheCookSavesItsReadings() throws InterruptedException {
        ProbeBean cook = MeatTestHost.cook(MAC);
        long start = cook.getCookingId();
        // notifyCook answers with the lamb cook and returns the get payload, which is replayed
        // later to restart the cook.
        byte[] info = MeatTestHost.notifyCook(dev, cook);
        reading(40);
        reading(45);

        home.findViewById(R.id.ctl_home_ambient).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // pick draws each wheel once to place it, then turns the minimum to 100 and the maximum to
        // 200 before confirming.
        MeatTestHost.pick(dialog, R.id.text_ambient_min, 100);
        MeatTestHost.pick(dialog, R.id.text_ambient_max, 200);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("100~200℃", text(home, R.id.tv_home_ambient_range));
        List<byte[]> sent = MeatTestHost.sent(dev);
        byte[] set = sent.get(sent.size() - 1);
        // The last set payload carries 63, the lamb target, at offset 9, then each ambient bound
        // in ℃ and ℉: 100 ℃ = 212 ℉ and 200 ℃ = 392 ℉.
        assertEquals(Arrays.asList(63, 100, 212, 200, 392), MeatTestHost.u16(set, 9, 13, 15, 17, 19));
        // Offset 3 holds the cook id as whole seconds in a little-endian 32-bit int; getInt(3)
        // reads at that absolute index.
        assertEquals(start / 1000, ByteBuffer.wrap(set).order(ByteOrder.LITTLE_ENDIAN).getInt(3));

        // The last reading, 45, is under the 63 target, so the end dialog shows tv_cancel, which
        // here is the button that ends the cook.
        home.findViewById(R.id.iv_home_end).performClick();
        View end = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, end.findViewById(R.id.tv_cancel).getVisibility());
        end.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(MeatTestHost.wrote(dev, BleDevice.frameA6(END)));
        // Both readings, 40 and 45, are stored under the key made of the start time in seconds
        // followed by the id.
        assertEquals(2, DBHelper.getInstance().getDbMeatProbeHelper()
                .getGroupData(1016L, TimeUtils.getTimeSecondAll(start) + 1016L).size());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_home_end).getVisibility());

        // Replaying the get payload starts the cook again, so the count view has a running timer
        // before the screen is destroyed.
        dev.notifyA6(info);
        idle();
        TextView count = home.findViewById(R.id.tv_home_count);
        controller.destroy();
        String shown = count.getText().toString();
        // Over a second of real time passes and the looper idles, yet the count text stays as it
        // was at destroy.
        Thread.sleep(1100);
        idle();
        assertEquals(shown, count.getText().toString());
    }

    private void reading(int temp) {
        // Bytes 7 and 8, 0x10 then 0x27, are 10000 little-endian, the value the history test
        // treats as no ambient reading, so only the internal temperature counts.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, (byte) temp, 0, 0, 0, 0x10, 0x27});
        idle();
    }

    private List<String> gauge() {
        View fdv = home.findViewById(R.id.fdv_home);
        // Lays the gauge out at 300 by 300 and returns the texts its draw produces.
        MeatTestHost.layout(fdv, 300, 300);
        return new MeatTestHost.Recorder(fdv).texts;
    }
}
