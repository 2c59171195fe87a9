/*
 * Exercises the delete, update and config-upload calls of DeviceHttpUtils against the local
 * CloudServer. seed binds device 7, named "old", to user 1 (token t1). The local Result flattens
 * every callback into the text "ok:code" or "failed:code", so each outcome is a single string
 * comparison. Across these tests, onSuccess receives any code the server puts in its answer,
 * including 401 and 404. onFailed fires only when the HTTP request itself fails or when no answer
 * arrives.
 */
package com.normevik.httplib.device;

import static com.normevik.httplib.CloudServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normevik.cloud.CloudServer;
import com.normevik.httplib.CloudServerRule;
import com.normevik.httplib.HttpClient;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceHttpUtilsTest {
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Before
    public void seed() {
        cloud.server.addUser(1, "t1");
        // addDevice returns the server's Device record; "old" is the name the last test checks to
        // show that failed calls changed nothing.
        cloud.server.addDevice(1, 7).name = "old";
    }

    /**
     * "ok:code" from onSuccess, "failed:code" from onFailed ("failed:null" without a bean).
     */
    private static class Result implements DeviceHttpUtils.OnDeleteDeviceListener, DeviceHttpUtils.OnUpdateDeviceListener {
        final AtomicReference<String> value = new AtomicReference<>();

        public void onSuccess(DeleteDeviceBean bean) {
            value.set("ok:" + bean.getCode());
        }

        public void onFailed(DeleteDeviceBean bean) {
            // onFailed may get null when there is no response, which becomes "failed:null".
            value.set("failed:" + (bean == null ? null : bean.getCode()));
        }

        public void onSuccess(UpdateDeviceBean bean) {
            value.set("ok:" + bean.getCode());
        }

        public void onFailed(UpdateDeviceBean bean) {
            value.set("failed:" + (bean == null ? null : bean.getCode()));
        }
    }

    private String delete(long deviceId) throws Exception {
        Result result = new Result();
        new DeviceHttpUtils().postDeleteDevice(1, "t1", deviceId, result);
        return await(result.value);
    }

    private String updateConf() throws Exception {
        Result result = new Result();
        // postUpdateDeviceConf takes no user or token here, only device 7, the config JSON, 2 and
        // "old".
        new DeviceHttpUtils().postUpdateDeviceConf(7, "{\"chimeStatus\":1}", 2, "old", result);
        return await(result.value);
    }

    @Test
    public void postDeleteDeviceUnbindsIt() throws Exception {
        assertEquals("ok:200", delete(7));
        // device(7) is null once the server has unbound the device.
        assertNull(cloud.server.device(7));
        // Gone already: the answer's code reaches onSuccess, where the caller hands it on.
        assertEquals("ok:404", delete(7));
    }

    @Test
    public void postUpdateDeviceRenamesIt() throws Exception {
        Result result = new Result();
        // Of the arguments sent, the test checks only roomId 3, name, mac and supportUnit on the
        // stored device.
        new DeviceHttpUtils().postUpdateDevice(1, "t1", 7, 3, "Kitchen", "AA:BB", 46, 5, 6, "0,1", result);
        assertEquals("ok:200", await(result.value));
        CloudServer.Device device = cloud.server.device(7);
        assertEquals("Kitchen", device.name);
        assertEquals(3, device.roomId);
        assertEquals("AA:BB", device.mac);
        assertEquals("0,1", device.supportUnit);
        result = new Result();
        new DeviceHttpUtils().postUpdateDevice(1, "bad", 7, 3, "Hall", "AA:BB", 46, 5, 6, "0,1", result);
        // A refused token is answered with 401 in the body, which goes to onSuccess, and the name
        // stays "Kitchen".
        assertEquals("ok:401", await(result.value));
        assertEquals("Kitchen", cloud.server.device(7).name);
    }

    @Test
    public void postUpdateDeviceConfUploadsTheConfig() throws Exception {
        assertEquals("ok:200", updateConf());
        // The config text is stored exactly as sent.
        assertEquals("{\"chimeStatus\":1}", cloud.server.device(7).deviceConf);
    }

    @Test
    public void refusedOrUnreachableCallsGoToOnFailed() throws Exception {
        // A server without these calls answers HTTP 404: onFailed gets that code.
        HttpClient.setBaseUrl(cloud.server.url() + "/none");
        // Under the "/none" path the server answers with HTTP status 404, so onFailed gets a bean
        // carrying 404, unlike the 404 in the body that went to onSuccess.
        assertEquals("failed:404", delete(7));
        assertEquals("failed:404", updateConf());
        cloud.serverDown();
        // With nothing listening there is no bean, so the code is null.
        assertEquals("failed:null", delete(7));
        // None of the failed or refused calls renamed the device.
        assertEquals("old", cloud.server.device(7).name);
    }
}
