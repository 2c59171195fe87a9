package com.normevik.httplib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.cloud.CloudServer;

import org.junit.rules.ExternalResource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the cloud stand-in on a free loopback port and points httplib at it.
 */
public class CloudServerRule extends ExternalResource {
    public CloudServer server;

    @Override
    protected void before() throws Throwable {
        server = new CloudServer();
        HttpClient.setBaseUrl(server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Points httplib at a loopback port where nothing listens.
     */
    public void serverDown() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpClient.setBaseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort());
        }
    }

    /**
     * Runs the main looper until a callback has set the result.
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /**
     * Records onSuccess's bean, or onFailed's code ("failed" when there is none).
     */
    public static class Result implements OnHttpNewListener {
        public final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public <T> void onSuccess(T t) {
            value.set(t);
        }

        @Override
        public <T> void onFailed(T t) {
            value.set(t == null ? "failed" : t);
        }
    }
}
