package com.solretro.modulemeatprobe.activity.setting;

import static com.solretro.modulemeatprobe.MeatTestHost.MAC;
import static com.solretro.modulemeatprobe.MeatTestHost.idle;
import static com.solretro.modulemeatprobe.MeatTestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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
    private Application app;
    private DeviceStandIn dev;
    private MainNewActivity main;
    private SettingActivity settings;
    private View root;
    private FragmentManager dialogs;

    @Before
    public void setUp() {
        app = MeatTestHost.setUp();
        app.getSharedPreferences("SP_BASE", 0).edit().putLong("app_user_id", 7).putString("token", "tok").commit();
        cloud.server.addUser(7, "tok");
        cloud.server.addDevice(7, 1001);
        dev = DeviceStandIn.putInRange(MAC, "Probe", 0x3F, 1, 1, -50);
        main = MeatTestHost.open(dev);
        settings = MeatTestHost.openFromCard(main, R.id.tv_item_probe_setting, SettingActivity.class);
        root = settings.findViewById(android.R.id.content);
        dialogs = settings.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    }

    @Test
    public void deviceInfoVersionAlertTypeAndModuleInfo() {
        assertEquals("Probe 1", text(root, R.id.tv_setting_name));
        assertEquals(MAC, text(root, R.id.tv_setting_mac));
        assertTrue(dev.getWritten().stream().anyMatch(f -> java.util.Arrays.equals(f, BleDevice.frameA6(new byte[]{0x46}))));
        dev.notifyA6(new byte[]{0x46, '1', '.', '2'});
        idle();
        assertEquals("1.2", text(root, R.id.tv_setting_version));

        root.findViewById(R.id.cons_alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MeatTestHost.pick(dialog, R.id.text_scroll_view, 2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, SPmeatProbe.getAlertType());
        assertEquals(app.getString(R.string.food_alert_type_ring_and_shock_txt), text(root, R.id.tv_setting_alert));

        for (int i = 0; i < 5; i++) {
            assertNull(dialogs.findFragmentByTag("ModuleInfoDialog"));
            root.findViewById(R.id.cons_version).performClick();
            idle();
        }
        assertNotNull(dialogs.findFragmentByTag("ModuleInfoDialog"));
    }

    @Test
    public void renameOnTheServerShowsOnTheCard() {
        root.findViewById(R.id.cons_device).performClick();
        idle();
        Fragment rename = dialogs.findFragmentByTag("MoveDataDialogFragment");
        ((EditText) rename.requireView().findViewById(R.id.et_content)).setText("Grill");
        rename.requireView().findViewById(R.id.tv_ok).performClick();
        await(() -> "Grill".equals(text(root, R.id.tv_setting_name)));
        assertEquals("Grill", cloud.server.device(1001).name);
        assertEquals("Grill", DBHelper.getInstance().findDevice(1001L).getDeviceName());
        assertEquals("Grill", text(MeatTestHost.card(main), R.id.tv_item_probe_name));
    }

    @Test
    public void removedDeviceLeavesServerPhoneAndModule() {
        root.findViewById(R.id.tv_setting_remove_device).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) dialogs.findFragmentByTag("HintDataDialogFragment");
        confirm.requireDialog().findViewById(R.id.tv_cancel).performClick();
        await(settings::isFinishing);
        assertNull(cloud.server.device(1001));
        assertNull(DBHelper.getInstance().findDevice(1001L));
        assertTrue(main.isFinishing());
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
