/*
 * Drives the meat-probe home screen under Robolectric through MeatTestHost. Each test registers
 * hosts, brings a device into range and opens MainNewActivity for one device id. It then feeds
 * notifications from the device and checks the card views, the written frames and the stored
 * preferences. setUp registers ids 1001 to 1005 with macs ending 01 to 05, so open(1001) targets
 * the device at mac(1). The add-probe helpers must run in this order: startAddProbe peeks at the
 * started intent, moveRow edits the lists, and returnFrom takes that same intent to deliver the
 * result.
 */
package com.solretro.modulemeatprobe.activity;

import static com.solretro.modulemeatprobe.MeatTestHost.card;
import static com.solretro.modulemeatprobe.MeatTestHost.cook;
import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.MeatTestHost.Recorder;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.addprobe.AddProbeAppActivity;
import com.solretro.modulemeatprobe.ble.MeatProbeSendCmdUtil;
import com.solretro.modulemeatprobe.config.FoodConfig;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainNewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MeatTestHost.start();
        for (int i = 1; i <= 5; i++) {
            // The second argument, 63, equals the 0x3F that the probe tests pass to putInRange and
            // notifyA7. The box test registers its own host with 85, which is 0x55.
            MeatTestHost.addDevice(1000 + i, 63, mac(i));
        }
    }

    @Test
    public void storedHostConnectsAndItsCardShowsReadingsInBothUnitsAndBattery() {
        DeviceStandIn dev = DeviceStandIn.putInRange(mac(1), "Probe", 0x3F, 1, 1, -50);
        MainNewActivity activity = open(1001);
        assertTrue(dev.isConnected());
        // Opening the stored host connects to it and writes this A6 frame. When the second test
        // notifies the same payload back, the card's target stays unchanged.
        assertTrue(MeatTestHost.wrote(dev, BleDevice.frameA6(new byte[]{0x35, 0x02})));

        // The 63 at index 3 and the 120 at index 7 come back as the internal reading and the
        // ambient text.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 63, 0, 0, 0, 120, 0});
        idle();
        View card = card(activity, 0);
        Recorder r = new Recorder(card.findViewById(R.id.fdv_item_probe));
        assertTrue(r.texts.containsAll(Arrays.asList("63", "℃")));
        // With no cook set, the 216-degree arc spans 0 to 100 ℃, so 63 / 100 × 216 ≈ 136.1.
        assertEquals(63 / 100f * 216, r.sweep, 0.1);
        // "Internal" sits on its text's baseline, not above the 12.5 dp line over the middle.
        float density = app.getResources().getDisplayMetrics().density;
        assertTrue(r.labelY >= card.findViewById(R.id.fdv_item_probe).getHeight() / 2f - Math.round(12.5f * density));
        assertEquals("120℃", text(card, R.id.tv_item_probe_ambient));

        dev.notifyA7(0x3F, new byte[]{1, 1, 1, 4, 0, 1, 0, (byte) 248, 0});
        idle();
        card = card(activity, 0);
        r = new Recorder(card.findViewById(R.id.fdv_item_probe));
        assertTrue(r.texts.containsAll(Arrays.asList("-4", "℉")));
        // A reading of -4 ℉ sits below the start of the scale, so the arc stays at 0 instead of
        // going negative.
        assertEquals(0, r.sweep, 0);
        dev.notifyA7(0x3F, new byte[]{1, 1, 0, (byte) 145, 0, 1, 0, (byte) 248, 0});
        idle();
        card = card(activity, 0);
        // In ℉ the scale runs from 32 to 212, which is the same 0 to 100 ℃: (145 − 32) / 180 × 216
        // ≈ 135.6.
        assertEquals((145 - 32) / 180f * 216, new Recorder(card.findViewById(R.id.fdv_item_probe)).sweep, 0.1);
        assertEquals("248℉", text(card, R.id.tv_item_probe_ambient));

        // Not charging (0), 35 %: the icon BatteryUtils picks for that level.
        dev.notifyA6(new byte[]{0x28, 0, 35});
        idle();
        ImageView battery = card(activity, 0).findViewById(R.id.iv_item_probe_battery);
        // BatteryUtilsTest maps not-charging levels 20 and 40 to icon3 and icon4, and 35 lands on
        // icon4.
        assertEquals(R.drawable.foodtem_home_battery_icon4, shadowOf(battery.getDrawable()).getCreatedFromResId());

        dev.disconnect();
        idle();
        // After the link drops, the card shows the disconnected text and the ambient falls back to
        // --.
        assertEquals(app.getString(R.string.food_probe_disconnect), text(card(activity, 0), R.id.tv_item_probe_state));
        assertEquals("--", text(card(activity, 0), R.id.tv_item_probe_ambient));
        BleHost.setBluetooth(false);
        idle();
        // Turning Bluetooth off shows the home banner. Turning it back on hides the banner, and
        // the activity reconnects to the stored host by itself.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_home_ble_state).getVisibility());
        BleHost.setBluetooth(true);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_home_ble_state).getVisibility());
        assertTrue(dev.isConnected());
    }

    @Test
    public void cookReadBackFromTheDeviceShowsFoodAndTarget() {
        DeviceStandIn dev = DeviceStandIn.putInRange(mac(1), "Probe", 0x3F, 1, 1, -50);
        MainNewActivity activity = open(1001);
        // Before any cook arrives, the food row prompts for a choice.
        assertEquals(app.getString(R.string.food_choose_food), text(card(activity, 0), R.id.tv_item_probe_food));
        MeatTestHost.notifyCook(dev, cook(mac(1)));
        View card = card(activity, 0);
        assertEquals(app.getString(R.string.food_lamb), text(card, R.id.tv_item_probe_food));
        assertEquals(app.getString(R.string.food_medium), text(card, R.id.tv_item_probe_degree));
        assertEquals("63℃", text(card, R.id.tv_item_probe_target));
        // No cook on the device: nothing changes.
        dev.notifyA6(new byte[]{0x35, 0x02});
        idle();
        assertEquals("63℃", text(card(activity, 0), R.id.tv_item_probe_target));

        // Ambient 160 ℃ is above the range 90~150: the card warns until the range is changed.
        dev.notifyA7(0x3F, new byte[]{1, 0, 0, 40, 0, 0, 0, (byte) 160, 0});
        idle();
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.tv_item_probe_alarm).getVisibility());
        // Here the warning is cleared by the delete-handler broadcast, keyed by the probe's mac.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(FoodConfig.DELETE_HANDLER_MESSAGE).putExtra("mac", mac(1)));
        idle();
        assertEquals(View.GONE, card(activity, 0).findViewById(R.id.tv_item_probe_alarm).getVisibility());
    }

    @Test
    public void boxNamesItsProbeWhoseCookAndReadingsShow() {
        String box = "BB:00:00:00:00:01";
        // A host of type 85 (0x55) at its own mac, opened as device 2001 instead of 1001.
        MeatTestHost.addDevice(2001, 85, box);
        DeviceStandIn dev = DeviceStandIn.putInRange(box, "Box", 0x55, 1, 1, -50);
        MainNewActivity activity = open(2001);
        byte[] probeMac = {0x0C, 0x0D, 0x0E, 0x0F, 0x10, (byte) 0xA1};
        byte[] bound = new byte[7];
        bound[0] = 0x02;
        System.arraycopy(probeMac, 0, bound, 1, 6);
        // Payload 0x02 followed by the six mac bytes reports the probe bound to the box. The host
        // stores it as a colon-separated upper-case mac keyed by the box mac.
        dev.notifyA7(0x55, bound);
        idle();
        assertEquals("0C:0D:0E:0F:10:A1", SPmeatProbe.getBoundProbe(box));
        byte[] get = {0x03, 0x02, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, (byte) 0xA1};
        // The host then sends 0x03, 0x02 followed by the same six mac bytes back to the box.
        assertTrue(MeatTestHost.wrote(dev, BleDevice.frameA7(0x55, get)));

        byte[] info = MeatProbeSendCmdUtil.getInstance().appSetProbeInfo("0C:0D:0E:0F:10:A1", cook(box)).getHex();
        // Drops the 4 leading and 2 trailing bytes of the built command, so only the inner bytes
        // are handed to notifyA7.
        info = Arrays.copyOfRange(info, 4, info.length - 2);
        // Setting byte 1 to 0x02 turns the sent setting into a report from the device.
        // AlarmSettingActivityTest makes the same change before its read-back.
        info[1] = 0x02;
        dev.notifyA7(0x55, info);
        dev.notifyA7(0x55, new byte[]{1, 0, 0, 50, 0, 0, 0, 0x10, 0x27});
        idle();
        View card = card(activity, 0);
        assertEquals("63℃", text(card, R.id.tv_item_probe_target));
        // Ambient bytes 0x10, 0x27 show as --, the same text a disconnected probe gets.
        assertEquals("--", text(card, R.id.tv_item_probe_ambient));
        // With a 63 ℃ target the arc ends at the target instead of at 100, so 50 / 63 × 216 ≈
        // 171.4.
        assertEquals(50 / 63f * 216, new Recorder(card.findViewById(R.id.fdv_item_probe)).sweep, 0.1);
    }

    @Test
    public void probesLinkedFromTheCardShowAsCardsUpToThreeThenHelp() {
        MainNewActivity activity = open(1001);
        RecyclerView home = activity.findViewById(R.id.rv_home_list);
        // Opens the add screen from card 0, after checking that the screen is for host 1001.
        AddProbeAppActivity add = startAddProbe(activity);
        moveRow(add, R.id.rv_add_probe_noready, 0);
        returnFrom(activity, add);
        // Moving one probe from the not-ready list adds a second card next to the host's card.
        assertEquals(2, home.getAdapter().getItemCount());
        assertEquals("Probe 2", text(card(activity, 1), R.id.tv_item_probe_name));
        ((BottomNavigationView) activity.findViewById(R.id.bnv_meat_probe_main)).setSelectedItemId(R.id.meat_probe_menu_data);
        idle();
        // While two cards exist, the data tab shows the label for a second probe but not for a
        // third.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_probe_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_probe_three).getVisibility());

        add = startAddProbe(activity);
        moveRow(add, R.id.rv_add_probe_noready, 0);
        moveRow(add, R.id.rv_add_probe_noready, 0);
        moveRow(add, R.id.rv_add_probe_noready, 0);
        // Of these three moves the last is refused: the hint dialog appears and the linked list
        // stops at 4 rows instead of 5.
        assertNotNull(add.getSupportFragmentManager().findFragmentByTag("HintDataDialogFragment"));
        assertEquals(4, ((RecyclerView) add.findViewById(R.id.rv_add_probe_already)).getAdapter().getItemCount());
        returnFrom(activity, add);
        assertEquals(4, home.getAdapter().getItemCount());

        add = startAddProbe(activity);
        // Row 1 of the linked list holds Probe 2. Moving it back leaves three cards, with Probe 3
        // now second.
        moveRow(add, R.id.rv_add_probe_already, 1);
        returnFrom(activity, add);
        assertEquals(3, home.getAdapter().getItemCount());
        assertEquals("Probe 3", text(card(activity, 1), R.id.tv_item_probe_name));
    }

    private static String mac(int i) {
        // Only single digits fit, so i from 1 to 5 gives macs ending 01 to 05.
        return "AA:00:00:00:00:0" + i;
    }

    private static MainNewActivity open(long deviceId) {
        return MeatTestHost.open(deviceId).get();
    }

    private static AddProbeAppActivity startAddProbe(MainNewActivity activity) {
        card(activity, 0).findViewById(R.id.tv_item_probe_add).performClick();
        // peek leaves the intent queued so that returnFrom can take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // Fails for any host other than 1001, so this helper only serves tests opened on that id.
        assertEquals(1001, intent.getLongExtra("device_id", -1));
        return Robolectric.buildActivity(AddProbeAppActivity.class, intent).setup().get();
    }

    private static void returnFrom(MainNewActivity activity, AddProbeAppActivity add) {
        // Hands the add screen's result code, with no data, back for the intent that startAddProbe
        // queued. This removes the intent from the queue, so each startAddProbe pairs with exactly
        // one returnFrom.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), null);
        idle();
    }

    private static void moveRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Lays the list out at 480 × 1600 so view holders exist. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        MeatTestHost.layout(list, 480, 1600);
        // The move icon on a row shifts that probe between the not-ready list and the linked list.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_item_add_probe_already_move).performClick();
        idle();
    }
}
