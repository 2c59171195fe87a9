/*
 * Connects HumitureBleData to a device reached through BleHost's ELinkBleServer and sends it raw
 * notification payloads of type 46 through notifyA7. Every callback is recorded as a string in
 * heard, so a single list comparison checks both the order of events and their decoded values.
 * Plain packets are expected to keep negative and fractional readings. BM packets are expected to
 * carry a flag, use the phone's time for status and drop some record entries.
 */
package com.normevik.modulehygrothermograph.Ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.device.DeviceStandIn;
import com.normevik.bluetoothlib.server.ELinkBleServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HumitureBleDataTest {
    private static final String MAC = "AA:BB:CC:00:00:46";
    private final List<String> heard = new ArrayList<>();
    private DeviceStandIn dev;

    @Before
    public void setUp() {
        // Set-up order: the device is put in range, the server connects to it, HumitureBleData is
        // initialised with the connected device and 46, and only then is the recording callback
        // set.
        ELinkBleServer server = BleHost.install();
        dev = DeviceStandIn.putInRange(MAC, "Hygro", 46, 1, 2, -60);
        server.connectDevice(MAC);
        HumitureBleData.init(server.getBleDevice(MAC), 46);
        HumitureBleData.getInstance().setBleDataCallBack(new HumitureBleData.BleDataCallBack() {
            @Override
            public void onDeviceStatus(int state, long time, float temp, float humidity) {
                heard.add("status " + state + " " + time + " " + temp + " " + humidity);
            }

            @Override
            public void onDeviceStatusBM(int state, long time, float temp, int flag, float humidity) {
                // The status time is compared with the phone clock within 5 seconds and recorded
                // only as true or false, since its exact second varies.
                heard.add("bm status " + (Math.abs(time - System.currentTimeMillis() / 1000) < 5) + " " + temp + " " + flag + " " + humidity);
            }

            @Override
            public void onOffLineRecord(long time, float temp, float humidity) {
                heard.add("record " + time + " " + temp + " " + humidity);
            }

            @Override
            public void onOffLineRecordBM(long time, float temp, int flag, float humidity) {
                heard.add("bm record " + time + " " + temp + " " + flag + " " + humidity);
            }

            @Override
            public void onOffLineRecordNum(long total, long surplus) {
                heard.add("num " + total + " " + surplus);
            }
        });
    }

    /**
     * Each int is cast to a byte, so values above 0x7F wrap to negative bytes; idling afterwards
     * lets callbacks posted to the main thread run before the next packet.
     */
    private void notify(int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) bytes[i] = (byte) payload[i];
        dev.notifyA7(46, bytes);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusAndRecordsKeepTheSignAndTenths() {
        notify(0x02, 1, 0x10, 0x20, 0x30, 0x40, 0x00, 0x01, 0x58, 0x02);
        notify(0x02, 0, 0x01, 0, 0, 0, 0x05, 0x80, 0xE7, 0x03);
        // A record packet yields one record callback per entry, then the count callback, as the
        // expected list shows.
        notify(0x06, 10, 0, 0, 0, 8, 0, 0, 0,
                0x64, 0, 0, 0, 0x20, 0x80, 0xE0, 0x01,
                0x65, 0, 0, 0, 0x2D, 0x01, 0x00, 0x00);
        assertEquals(Arrays.asList("status 1 1076895760 25.6 60.0", "status 0 1 -0.5 99.9",
                "record 100 -3.2 48.0", "record 101 30.1 0.0", "num 10 8"), heard);
    }

    @Test
    public void bmPacketsTakeFlagPhoneTimeAndSkipInvalidRecords() {
        notify(0x31, 1, 0xFF, 0xFF, 0xFF, 0xFF, 0x64, 0xC0, 0xF4, 0x01);
        notify(0x32, 5, 0, 0, 0, 0, 0, 0, 0,
                0xFF, 0xFF, 0xFF, 0xFF, 0x10, 0x00, 0x10, 0x00,
                0x01, 0, 0, 0, 0x10, 0x00, 0xFF, 0xFF,
                0x02, 0, 0, 0, 0xFF, 0x3F, 0x10, 0x00,
                0x03, 0, 0, 0, 0x3F, 0x40, 0x2C, 0x01);
        // Of the four entries in the 0x32 packet, only the one with time 3 is reported, and the
        // count callback still follows.
        assertEquals(Arrays.asList("bm status true -10.0 1 50.0", "bm record 3 6.3 1 30.0", "num 5 0"), heard);
    }
}
