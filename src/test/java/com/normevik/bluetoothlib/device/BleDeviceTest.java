package com.normevik.bluetoothlib.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.solretro.modulemeatprobe.ble.MeatProbeBaseBleData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceTest {
    private static final String PROBE = "AA:BB:CC:DD:EE:01";
    private static final String HYGRO = "AA:BB:CC:DD:EE:02";
    private final List<String> events = new ArrayList<>();
    private final OnCallbackBle callback = new OnCallbackBle() {
        @Override
        public void onScanning(BleValueBean bean) {
            events.add("scan " + bean.getMac());
            AILinkBleManager.getInstance().connectDevice(bean);
        }

        @Override
        public void onServicesDiscovered(String mac) {
            events.add("up " + mac);
        }

        @Override
        public void onDisConnected(String mac, int code) {
            events.add("down " + mac + " " + code);
        }

        @Override
        public void bleOpen() {
            events.add("open");
        }

        @Override
        public void bleClose() {
            events.add("close");
        }
    };

    /** Like MeatProbeBleData: hears the three-argument A7 form and A6 replies. */
    private class Probe extends MeatProbeBaseBleData {
        Probe(BleDevice device) {
            super(device);
        }

        @Override
        public void onNotifyData(String mac, byte[] payload, int cid) {
            events.add("probe A7 " + mac + " " + cid + " " + payload.length);
        }

        @Override
        public void onNotifyDataA6(String mac, byte[] payload) {
            events.add("probe A6 " + payload[0]);
        }

        @Override
        public void onDisConnected() {
            events.add("probe down");
        }
    }

    /** Like HumitureBleData: overrides only the two-argument form. */
    private class Hygro extends BaseBleDeviceData {
        Hygro(BleDevice device) {
            super(device);
        }

        @Override
        public void onNotifyData(byte[] payload, int cid) {
            events.add("hygro A7 " + cid + " " + payload[0]);
        }
    }

    @Before
    public void setUp() {
        BleHost.install();
        AILinkBleManager.getInstance().init(RuntimeEnvironment.getApplication(), new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                events.add("init");
            }

            @Override
            public void onInitFailure() {
                events.add("init failed");
            }
        });
        AILinkBleManager.getInstance().setOnCallbackBle(callback);
        idle();
        assertEquals(List.of("init"), events);
        events.clear();
    }

    @After
    public void tearDown() {
        AILinkBleManager.getInstance().removeOnCallbackBle(callback);
        DeviceStandIn.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationsReachTheDataObjectOfTheirDeviceWithTheirCid() {
        DeviceStandIn probe = DeviceStandIn.putInRange(PROBE, "probe", 0x3F, 1, 2, -50);
        DeviceStandIn hygro = DeviceStandIn.putInRange(HYGRO, "hygro", 0x2E, 1, 2, -60);
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        new Probe(AILinkBleManager.getInstance().getBleDevice(PROBE));
        new Hygro(AILinkBleManager.getInstance().getBleDevice(HYGRO));
        probe.notifyA7(0x55, new byte[]{3, 2, 1});
        hygro.notifyA7(0x2E, new byte[]{0x17, 1});
        probe.notifyA6(new byte[]{0x46, 1});
        idle();
        assertEquals(List.of("scan " + PROBE, "scan " + HYGRO, "up " + PROBE, "up " + HYGRO,
                "probe A7 " + PROBE + " 85 3", "hygro A7 46 23", "probe A6 70"), events);

        events.clear();
        probe.disconnect();
        idle();
        assertEquals(List.of("down " + PROBE + " 8", "probe down"), events);
        assertNull(AILinkBleManager.getInstance().getBleDevice(PROBE));
        assertNotNull(AILinkBleManager.getInstance().getBleDevice(HYGRO));
    }

    @Test
    public void mcuSendReachesTheDeviceAsAnA7FrameAndBadFramesAreDropped() {
        DeviceStandIn probe = DeviceStandIn.putInRange(PROBE, "probe", 0x3F, 1, 2, -50);
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        Probe data = new Probe(AILinkBleManager.getInstance().getBleDevice(PROBE));
        SendMcuBean unit = new SendMcuBean();
        unit.setHex(0x3F, new byte[]{0x04, 0x01});
        data.sendData(unit);
        data.sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
        assertEquals(2, probe.getWritten().size());
        assertArrayEquals(new byte[]{(byte) 0xA7, 0x00, 0x3F, 0x02, 0x04, 0x01, 0x46, 0x7A}, probe.getWritten().get(0));
        assertArrayEquals(new byte[]{(byte) 0xA6, 0x01, 0x28, 0x29, 0x6A}, probe.getWritten().get(1));

        byte[] frame = BleDevice.frameA7(0x3F, new byte[]{1, 2});
        frame[5]++;
        events.clear();
        probe.notifyFrame(frame);
        idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void moduleRepliesReachTheDeviceListeners() {
        DeviceStandIn hygro = DeviceStandIn.putInRange(HYGRO, "hygro", 0x2E, 1, 2, -60);
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        BleDevice device = AILinkBleManager.getInstance().getBleDevice(HYGRO);
        events.clear();
        device.setOnBleVersionListener(version -> events.add("version " + version));
        device.setOnMcuParameterListener((status, battery) -> events.add("battery " + status + " " + battery));
        hygro.notifyA6(new byte[]{0x0E, '1', '.', '2'});
        hygro.notifyA6(new byte[]{0x28, 1, 80});
        idle();
        assertEquals(List.of("version 1.2", "battery 1 80"), events);
    }

    @Test
    public void adapterOffDropsTheLinksAndScansFindNothingUntilOn() {
        DeviceStandIn.putInRange(PROBE, "probe", 0x3F, 1, 2, -50);
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        events.clear();
        BleHost.setBluetooth(false);
        idle();
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        assertEquals(List.of("down " + PROBE + " 0", "close"), events);
        BleHost.setBluetooth(true);
        idle();
        AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        idle();
        assertEquals(List.of("down " + PROBE + " 0", "close", "open", "scan " + PROBE, "up " + PROBE), events);
    }
}
