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

import java.util.List;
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
        new ThermometerHttp().getBattery(token, 1, 9, result);
        return await(result.value);
    }

    private Object records(long lastId) throws Exception {
        Result result = new Result();
        new ThermometerHttp().getNetworkData("t1", 1, 9, lastId, result);
        return await(result.value);
    }

    @Test
    public void getBatteryGivesTheLastPower() throws Exception {
        assertNull(((TempHumidityBatteryBean.Data) battery("t1")).getList().get(0).getLastPower());
        cloud.server.device(9).lastPower = 80;
        assertEquals(Integer.valueOf(80), ((TempHumidityBatteryBean.Data) battery("t1")).getList().get(0).getLastPower());
        assertEquals("failed", battery("bad"));
        cloud.serverDown();
        assertEquals("failed", battery("t1"));
    }

    @Test
    public void getNetworkDataPagesFromTheLastId() throws Exception {
        for (int i = 0; i < 5001; i++) {
            cloud.server.addRecord(9, 1700000000000L + i, (1700000000 + i) + "_21.5_40");
        }
        TempHumidityBean.Data first = (TempHumidityBean.Data) records(0);
        List<TempHumidityBean.TempHumidity> list = first.getList();
        assertEquals(5000, list.size());
        assertEquals(5001, first.getTotal());
        assertEquals(2, first.getPages());
        TempHumidityBean.TempHumidity last = list.get(4999);
        assertEquals(9, last.getDeviceId());
        assertEquals(1700000004999L, last.getUploadTime());
        assertEquals("1700004999_21.5_40", last.getData().get(0));
        // The service asks again from the last id received.
        TempHumidityBean.Data rest = (TempHumidityBean.Data) records(last.getId());
        assertEquals(1, rest.getList().size());
        assertEquals(1, rest.getTotal());
        assertEquals(0, ((TempHumidityBean.Data) records(rest.getList().get(0).getId())).getList().size());
        cloud.serverDown();
        assertEquals("failed", records(0));
    }
}
