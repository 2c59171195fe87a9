/*
 * Tests the battery and network-data calls of ThermometerHttp against the local CloudServer, with
 * user 1 (token t1) owning device 9. The local Result implements both listener interfaces: each
 * success overload stores the Data object of its bean, and onFailure stores "failed".
 */
package com.normevik.httplib.device.Thermometer;

import static com.normevik.httplib.CloudServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normevik.httplib.CloudServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThermometerHttpTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Before
    public void seed() {
        cloud.server.addUser(1, "t1");
        cloud.server.addDevice(1, 9);
    }

    private static class Result implements ThermometerHttp.OnHttpBatteryListener, ThermometerHttp.OnHttpListener {
        final AtomicReference<Object> value = new AtomicReference<>();

        public void success(TempHumidityBatteryBean.Data data) {
            value.set(data);
        }

        public void success(TempHumidityBean.Data data) {
            value.set(data);
        }

        public void onFailure() {
            value.set("failed");
        }

        public void delSuccess(TempHumidityDelBean tempHumidityDelBean) {
        }
    }

    private Object battery(String token) throws Exception {
        Result result = new Result();
        // This call takes the token first, then user 1 and device 9.
        new ThermometerHttp().getBattery(token, 1, 9, result);
        return await(result.value);
    }

    @Test
    public void getBatteryGivesTheLastPower() throws Exception {
        // Before the server has a power reading, the first list entry's lastPower is null, so it
        // is an Integer rather than an int.
        assertNull(((TempHumidityBatteryBean.Data) battery("t1")).getList().get(0).getLastPower());
        cloud.server.device(9).lastPower = 80;
        // Integer.valueOf(80) makes assertEquals compare objects against the boxed getter value.
        assertEquals(Integer.valueOf(80), ((TempHumidityBatteryBean.Data) battery("t1")).getList().get(0).getLastPower());
        // Unlike the device calls, a refused token here ends in onFailure.
        assertEquals("failed", battery("bad"));
        cloud.serverDown();
        assertEquals("failed", battery("t1"));
    }

    @Test
    public void getNetworkDataFailsWhenTheServerIsDown() throws Exception {
        // Its pages reach the app: HumitureMainActivityTest.wifiPagesFromTheCloudAreMerged.
        cloud.serverDown();
        Result result = new Result();
        // The call goes to a port where nothing listens, so onFailure is the only outcome.
        new ThermometerHttp().getNetworkData("t1", 1, 9, 0, result);
        assertEquals("failed", await(result.value));
    }
}
