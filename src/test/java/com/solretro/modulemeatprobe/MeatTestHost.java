package com.solretro.modulemeatprobe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulemeatprobe.activity.MainNewActivity;
import com.solretro.modulemeatprobe.ble.MeatProbeSendCmdUtil;
import com.solretro.modulemeatprobe.view.TextScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The meat probe module as a run opens it: stored devices, Bluetooth on, the device stand-in.
 */
public final class MeatTestHost {
    public static final String MAC = "AA:00:00:00:00:01";

    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleHost.install();
        DBHelper.init(app);
        Device device = new Device();
        device.setDeviceId(1001L);
        device.setType(63);
        device.setMac(MAC);
        device.setDeviceName("Probe 1");
        DBHelper.getInstance().addDevice(device);
        return app;
    }

    /**
     * The module for device 1001, connected to its stand-in.
     */
    public static MainNewActivity open(DeviceStandIn dev) {
        Application app = RuntimeEnvironment.getApplication();
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class,
                new Intent(app, MainNewActivity.class).putExtra("device_id", 1001L)).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps view id on the first probe card and opens the screen it starts.
     */
    public static <T extends Activity> T openFromCard(MainNewActivity main, int id, Class<T> screen) {
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPosition(0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static View card(Activity main) {
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        layout(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Turns the dialog's wheel to value, as a finger would leave it.
     */
    public static void pick(Dialog dialog, int wheelId, int value) {
        TextScrollView wheel = dialog.findViewById(wheelId);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 150, 150);
        wheel.draw(canvas);
        wheel.moveTo(value);
        wheel.refresh();
        wheel.draw(canvas);
    }

    /**
     * The payloads of the A6 frames the app wrote that start with these bytes, oldest first.
     */
    public static List<byte[]> sent(DeviceStandIn dev, int... start) {
        return Arrays.asList(dev.getWritten().stream().filter(f -> {
            if ((f[0] & 0xFF) != 0xA6 || f.length < start.length + 4) {
                return false;
            }
            for (int i = 0; i < start.length; i++) {
                if ((f[2 + i] & 0xFF) != start[i]) {
                    return false;
                }
            }
            return true;
        }).map(f -> Arrays.copyOfRange(f, 2, f.length - 2)).toArray(byte[][]::new));
    }

    /**
     * The last frame the app wrote asks the device for its cook.
     */
    public static void assertReadBack(DeviceStandIn dev) {
        List<byte[]> written = dev.getWritten();
        assertArrayEquals(MeatProbeSendCmdUtil.getInstance().appGetDeviceInfo().getHex(), written.get(written.size() - 1));
    }

    /**
     * The little-endian 16-bit field at offset at of a payload.
     */
    public static int u16(byte[] p, int at) {
        return (short) ((p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8);
    }
}
