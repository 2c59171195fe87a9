package com.normevik.httplib.app.bean;

import java.util.List;

/**
 * Answer of a user's measured data: one page of records, newest first.
 * Each record's data is the record's own JSON, read by its device type.
 */
public class UserAllDataBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserData> list;

        public List<UserData> getList() {
            return list;
        }
    }

    public static class UserData {
        private long deviceId;
        private int type;
        private long createTime;
        private String data;

        public long getDeviceId() {
            return deviceId;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getData() {
            return data;
        }
    }
}
