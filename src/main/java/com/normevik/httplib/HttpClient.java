package com.normevik.httplib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevik.httplib.utils.JsonHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the cloud calls of this library: a form POST to the base address plus a path, answered
 * with JSON {code, msg, data}. The call runs on a worker thread; its result reaches the callback
 * on the main looper, where callers touch views and LiveData.
 */
public class HttpClient {
    /**
     * Loopback until a run or test points it at its server with setBaseUrl.
     */
    private static volatile String baseUrl = "http://127.0.0.1:8080";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "httplib");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public interface OnResponse {
        /**
         * @param code the answer's own code when the server answered 200 with JSON, else the HTTP
         *             status, or -1 when the server could not be reached
         * @param body the answer when the server answered 200 with JSON, else null
         */
        void onResponse(int code, JsonObject body);
    }

    /**
     * @param params name, value, name, value... ; values are sent as the caller gives them
     */
    public static void post(String path, OnResponse callback, Object... params) {
        String url = baseUrl + path;
        EXECUTOR.execute(() -> {
            int code = -1;
            JsonObject body = null;
            try {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < params.length; i += 2) {
                    // A null value is left out, so the server reads no value rather than "null".
                    if (params[i + 1] == null) continue;
                    if (form.length() > 0) form.append('&');
                    form.append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        body = JsonHelper.transToObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                    }
                    code = body != null && body.has("code") ? body.get("code").getAsInt() : -1;
                }
                conn.disconnect();
            } catch (Exception e) {
                // Unreachable server, broken connection or an answer that is not JSON.
                Log.w("HttpClient", path + ": " + e);
                code = -1;
                body = null;
            }
            int result = code;
            JsonObject answer = body;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result, answer));
        });
    }

    public static <T> T fromJson(JsonElement json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * A code-only bean for listeners that hand a failed call's code to their caller.
     */
    public static <T> T codeBean(int code, Class<T> cls) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        return GSON.fromJson(json, cls);
    }
}
