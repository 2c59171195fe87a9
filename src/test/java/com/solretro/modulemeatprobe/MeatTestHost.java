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
import android.graphics.Paint;
import android.graphics.RectF;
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
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.view.TextScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The meat probe module as a run opens it: stored probe 1001, Bluetooth on, its stand-in in range.
 */
public final class MeatTestHost {
    public static final String MAC = "AA:00:00:00:00:01";

    public static DeviceStandIn setUp() {
        start();
        addDevice(1001L, 63, MAC);
        return DeviceStandIn.putInRange(MAC, "Probe", 0x3F, 1, 1, -50);
    }

    /**
     * Bluetooth on and its permissions granted, the database open; no device yet.
     */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleHost.install();
        DBHelper.init(app);
    }

    /**
     * A stored device named "Probe n" for id 1000 + n.
     */
    public static void addDevice(long id, int type, String mac) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setType(type);
        device.setMac(mac);
        device.setDeviceName("Probe " + (id - 1000));
        DBHelper.getInstance().addDevice(device);
    }

    public static ActivityController<MainNewActivity> open(long deviceId) {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class,
                new Intent().putExtra("device_id", deviceId)).setup();
        idle();
        return controller;
    }

    /**
     * Taps view id on the probe card and opens the screen it starts.
     */
    public static <T extends Activity> T openFromCard(MainNewActivity main, int id, Class<T> screen) {
        card(main, 0).findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static View card(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPosition(position);
        layout(list, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Lays out and draws a dialog's wheel (its first draw places it), then turns it to value.
     */
    public static TextScrollView pick(Dialog dialog, int wheelId, int value) {
        TextScrollView wheel = dialog.findViewById(wheelId);
        Canvas canvas = new Canvas(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        layout(wheel, 150, 150);
        wheel.draw(canvas);
        if (value >= 0) {
            wheel.moveTo(value);
            wheel.refresh();
            wheel.draw(canvas);
        }
        return wheel;
    }

    /**
     * The payloads of the set commands (A6 35 01) the app wrote, oldest first.
     */
    public static List<byte[]> sent(DeviceStandIn dev) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] f : dev.getWritten()) {
            if ((f[0] & 0xFF) == 0xA6 && f[2] == 0x35 && f[3] == 0x01) {
                list.add(Arrays.copyOfRange(f, 2, f.length - 2));
            }
        }
        return list;
    }

    public static boolean wrote(DeviceStandIn dev, byte[] frame) {
        for (byte[] f : dev.getWritten()) {
            if (Arrays.equals(frame, f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last frame the app wrote asks the device for its cook.
     */
    public static void assertReadBack(DeviceStandIn dev) {
        List<byte[]> written = dev.getWritten();
        assertArrayEquals(MeatProbeSendCmdUtil.getInstance().appGetDeviceInfo().getHex(), written.get(written.size() - 1));
    }

    /**
     * Lamb, medium, 63 ℃ / 145 ℉, ambient range 90~150 ℃, started a minute ago.
     */
    public static ProbeBean cook(String mac) {
        ProbeBean bean = new ProbeBean();
        bean.setMac(mac);
        bean.setCookingId(System.currentTimeMillis() - 60000);
        bean.setFoodType(2);
        bean.setFoodRawness(1);
        bean.setTargetTemperature_C(63);
        bean.setTargetTemperature_F(145);
        bean.setAlarmTemperaturePercent(0.95);
        bean.setAmbientMinTemperature_C(90);
        bean.setAmbientMaxTemperature_C(150);
        return bean;
    }

    /**
     * The device answers "get" (35 02) with this cook, in the layout of the app's set command.
     */
    public static byte[] notifyCook(DeviceStandIn dev, ProbeBean cook) {
        byte[] info = MeatProbeSendCmdUtil.getInstance().appSetDeviceInfo(cook).getHex();
        info = Arrays.copyOfRange(info, 2, info.length - 2);
        info[1] = 0x02;
        dev.notifyA6(info);
        idle();
        return info;
    }

    /**
     * The little-endian 16-bit fields of a payload at these offsets.
     */
    public static List<Integer> u16(byte[] p, int... at) {
        List<Integer> list = new ArrayList<>();
        for (int i : at) {
            list.add((int) (short) ((p[i] & 0xFF) | (p[i + 1] & 0xFF) << 8));
        }
        return list;
    }

    /**
     * Keeps what a view draws: its texts, the y of the first, and the sweep of the arc drawn after
     * the gauge's track (0 when none).
     */
    public static class Recorder extends Canvas {
        public final List<String> texts = new ArrayList<>();
        public float sweep;
        public float labelY = Float.NaN;
        private int arcs;

        public Recorder(View view) {
            super(Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888));
            view.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            if (texts.isEmpty()) {
                labelY = y;
            }
            texts.add(text);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            if (arcs++ > 0) {
                sweep = sweepAngle;
            }
        }
    }
}
