/*
 * Tests the probe settings screen against a local server from CloudServerRule. setUp logs user 7
 * in by writing the base preferences and registers that user and device 1001 on the server. It
 * then opens the home screen and, from the first card, the settings screen. Dialog fragments are
 * looked up in the child fragment manager of the screen's first fragment, kept as dialogs.
 * Server-backed actions are awaited by polling with real sleeps while draining the looper.
 */
package com.solretro.modulemeatprobe.activity.setting;

import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.CloudServerRule;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulemeatprobe.MeatTestHost;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.MainNewActivity;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingActivityTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();
    private DeviceStandIn dev;
    private MainNewActivity main;
    private SettingActivity settings;
    private View root;
    private FragmentManager dialogs;

    @Before
    public void setUp() {
        dev = MeatTestHost.setUp();
        // commit writes synchronously, so the screens read user 7 and its token straight away.
        BaseApplication.getInstance().getSharedPreferences("SP_BASE", 0).edit().putLong("app_user_id", 7).putString("token", "tok").commit();
        cloud.server.addUser(7, "tok");
        cloud.server.addDevice(7, 1001);
        main = MeatTestHost.open(1001L).get();
        settings = MeatTestHost.openFromCard(main, R.id.tv_item_probe_setting, SettingActivity.class);
        root = settings.findViewById(android.R.id.content);
        // Dialogs shown by the settings screen land in this child manager, not in the activity's
        // own manager.
        dialogs = settings.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    @Test
    public void deviceInfoVersionAlertTypeAndModuleInfo() {
        assertEquals("Probe 1", text(root, R.id.tv_setting_name));
        assertEquals(MeatTestHost.MAC, text(root, R.id.tv_setting_mac));
        // After settings opens, the last frame written is the A6 frame carrying 0x46.
        assertArrayEquals(BleDevice.frameA6(new byte[]{0x46}), dev.getWritten().get(dev.getWritten().size() - 1));
        // The reply repeats 0x46 followed by ASCII text, and that text is shown as the version.
        dev.notifyA6(new byte[]{0x46, '1', '.', '2'});
        idle();
        assertEquals("1.2", text(root, R.id.tv_setting_version));

        root.findViewById(R.id.cons_alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheel position 2 is stored as alert type 2 and shown as Ring and vibrate.
        MeatTestHost.pick(dialog, R.id.text_scroll_view, 2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, SPmeatProbe.getAlertType());
        assertEquals("Ring and vibrate", text(root, R.id.tv_setting_alert));

        // The module-info dialog stays hidden through the first four taps on the version row and
        // appears after the fifth.
        for (int i = 0; i < 5; i++) {
            assertNull(dialogs.findFragmentByTag("ModuleInfoDialog"));
            root.findViewById(R.id.cons_version).performClick();
            idle();
        }
        assertNotNull(dialogs.findFragmentByTag("ModuleInfoDialog"));
    }

    @Test
    public void renameOnTheServerShowsOnTheCard() throws InterruptedException {
        root.findViewById(R.id.cons_device).performClick();
        idle();
        View rename = dialogs.findFragmentByTag("MoveDataDialogFragment").requireView();
        ((EditText) rename.findViewById(R.id.et_content)).setText("Grill");
        rename.findViewById(R.id.tv_ok).performClick();
        // The rename reaches the server, the local database and the home card, each checked once
        // the settings name has updated.
        await(() -> "Grill".equals(text(root, R.id.tv_setting_name)));
        assertEquals("Grill", cloud.server.device(1001).name);
        assertEquals("Grill", DBHelper.getInstance().findDevice(1001L).getDeviceName());
        assertEquals("Grill", text(MeatTestHost.card(main, 0), R.id.tv_item_probe_name));
    }

    @Test
    public void removedDeviceLeavesServerPhoneAndModule() throws InterruptedException {
        root.findViewById(R.id.tv_setting_remove_device).performClick();
        idle();
        ((DialogFragment) dialogs.findFragmentByTag("HintDataDialogFragment")).requireDialog().findViewById(R.id.tv_cancel).performClick();
        await(settings::isFinishing);
        assertNull(cloud.server.device(1001));
        assertNull(DBHelper.getInstance().findDevice(1001L));
        // Removal also finishes the home screen of the removed device.
        assertTrue(main.isFinishing());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Makes up to 500 passes of 10 ms, about 5 s in all, then asserts a final time so that a
        // timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
