package com.normevik.cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's cloud server, the host behind com.normevik.httplib, which cannot be had
 * here. A small in-memory HTTP server on loopback (JDK com.sun.net.httpserver) that serves exactly
 * the calls httplib makes, from its own state: users, unread friend messages, feedback replies,
 * bound devices (delete, rename, config), WiFi thermometer battery and records, users' measured
 * data. What it answers comes only from what a test or run stored through the methods below, or
 * what the app sent to it. Calls are form POSTs; answers are HTTP 200 with JSON {code, msg, data}:
 * code 200 done, 401 the token is not the app user's, 404 the user has no such device. A path that
 * is not a call gets HTTP 404.
 * Point the app at it with HttpClient.setBaseUrl(server.url()).
 */
public class CloudServer {
    public static final int PAGE_RECORDS = 5000;
    /**
     * The calls that name an app user and its token (all but /device/updateConf).
     */
    private static final Set<String> CALLS = new HashSet<>(Arrays.asList("/friend/queryUserIsExist",
            "/friend/getMyMessageNoRead", "/feedback/getFeedbackCount", "/user/getUserAllData",
            "/device/delete", "/device/update", "/thermometer/battery", "/thermometer/records"));

    public static class User {
        public long appUserId;
        public long subUserId;
        public String nickname;
        public String photo;
        public int sex;
        public String birthday;
        transient String token;
    }

    public static class Device {
        public long appUserId;
        public long deviceId;
        public long roomId;
        public String name;
        public String mac;
        public int type;
        public int vid;
        public int pid;
        public String supportUnit;
        public String deviceConf;
        public Integer lastPower;
    }

    private static class Message {
        long id;
        long fromAppUserId;
        String content;
        transient long toAppUserId;
    }

    private static class Record {
        long id;
        long deviceId;
        long uploadTime;
        List<String> data;
    }

    private static class UserData {
        long subUserId;
        long deviceId;
        int type;
        long createTime;
        String data;
        transient long appUserId;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Long, Device> devices = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Long> feedbackReplies = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<UserData> userData = new ArrayList<>();

    /**
     * Starts on a free loopback port.
     */
    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized User addUser(long appUserId, String token) {
        User user = new User();
        user.appUserId = appUserId;
        user.token = token;
        users.put(appUserId, user);
        return user;
    }

    public synchronized void addMessage(long fromAppUserId, long toAppUserId, String content) {
        Message message = new Message();
        message.id = messages.size() + 1;
        message.fromAppUserId = fromAppUserId;
        message.toAppUserId = toAppUserId;
        message.content = content;
        messages.add(message);
    }

    /**
     * A reply to the user's feedback; the app shows a mark while there are any.
     */
    public synchronized void addFeedbackReply(long appUserId) {
        feedbackReplies.add(appUserId);
    }

    public synchronized Device addDevice(long appUserId, long deviceId) {
        Device device = new Device();
        device.appUserId = appUserId;
        device.deviceId = deviceId;
        devices.put(deviceId, device);
        return device;
    }

    /**
     * @return the device as the server now holds it, or null once deleted
     */
    public synchronized Device device(long deviceId) {
        return devices.get(deviceId);
    }

    /**
     * An upload of a WiFi thermometer; each data entry is "epochSeconds_temp_humidity[_unit]".
     *
     * @return the upload's id
     */
    public synchronized long addRecord(long deviceId, long uploadTime, String... data) {
        Record record = new Record();
        record.id = records.size() + 1;
        record.deviceId = deviceId;
        record.uploadTime = uploadTime;
        record.data = Arrays.asList(data);
        records.add(record);
        return record.id;
    }

    /**
     * A measurement of a user's family member, with the record's own JSON.
     */
    public synchronized void addUserData(long appUserId, long subUserId, long deviceId, int type, long createTime, String json) {
        UserData item = new UserData();
        item.appUserId = appUserId;
        item.subUserId = subUserId;
        item.deviceId = deviceId;
        item.type = type;
        item.createTime = createTime;
        item.data = json;
        userData.add(item);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Object[] answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), p);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", answer[0]);
        json.put("msg", (int) answer[0] == 200 ? "success" : "fail");
        json.put("data", answer[1]);
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * @return {code, data}, or null for a path that is not a call
     */
    private Object[] answer(String path, Map<String, String> p) {
        if (path.equals("/device/updateConf")) {
            // The app sends no user with this call: the device id alone names it.
            Device device = devices.get(num(p, "deviceId"));
            if (device == null) return new Object[]{404, null};
            device.deviceConf = p.get("deviceConf");
            device.roomId = num(p, "roomId");
            device.name = p.get("name");
            return new Object[]{200, null};
        }
        long appUserId = num(p, "appUserId");
        User user = users.get(appUserId);
        if (!CALLS.contains(path)) return null;
        if (user == null || !user.token.equals(p.get("token"))) return new Object[]{401, null};
        switch (path) {
            case "/friend/queryUserIsExist":
                return new Object[]{200, users.get(num(p, "userId"))};
            case "/friend/getMyMessageNoRead": {
                List<Message> mine = new ArrayList<>();
                for (Message m : messages) if (m.toAppUserId == appUserId) mine.add(m);
                return new Object[]{200, page(mine, (int) num(p, "page"), (int) num(p, "size"))};
            }
            case "/feedback/getFeedbackCount": {
                int count = 0;
                for (long id : feedbackReplies) if (id == appUserId) count++;
                return new Object[]{200, count};
            }
            case "/user/getUserAllData": {
                long subUserId = num(p, "subUserId");
                List<UserData> mine = new ArrayList<>();
                for (UserData d : userData) {
                    if (d.appUserId == appUserId && (subUserId == 0 || d.subUserId == subUserId)) mine.add(d);
                }
                mine.sort(Comparator.comparingLong((UserData d) -> d.createTime).reversed());
                return new Object[]{200, page(mine, (int) num(p, "page"), (int) num(p, "size"))};
            }
        }
        Device device = devices.get(num(p, "deviceId"));
        if (device == null || device.appUserId != appUserId) return new Object[]{404, null};
        switch (path) {
            case "/device/delete":
                devices.remove(device.deviceId);
                records.removeIf(r -> r.deviceId == device.deviceId);
                return new Object[]{200, null};
            case "/device/update":
                device.roomId = num(p, "roomId");
                device.name = p.get("name");
                device.mac = p.get("mac");
                device.type = (int) num(p, "type");
                device.vid = (int) num(p, "vid");
                device.pid = (int) num(p, "pid");
                device.supportUnit = p.get("supportUnit");
                return new Object[]{200, null};
            case "/thermometer/battery": {
                Map<String, Object> battery = new HashMap<>();
                battery.put("deviceId", device.deviceId);
                battery.put("lastPower", device.lastPower);
                return new Object[]{200, map("list", List.of(battery))};
            }
            case "/thermometer/records": {
                long lastId = num(p, "lastId");
                List<Record> after = new ArrayList<>();
                for (Record r : records) if (r.deviceId == device.deviceId && r.id > lastId) after.add(r);
                Map<String, Object> data = map("list", after.subList(0, Math.min(PAGE_RECORDS, after.size())));
                data.put("total", after.size());
                data.put("pages", (after.size() + PAGE_RECORDS - 1) / PAGE_RECORDS);
                return new Object[]{200, data};
            }
            default:
                return null;
        }
    }

    /**
     * Page (from 1) of the list, and the number of all.
     */
    private static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> data = map("list", all.subList(from, Math.min(all.size(), from + size)));
        data.put("total", all.size());
        return data;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static long num(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
