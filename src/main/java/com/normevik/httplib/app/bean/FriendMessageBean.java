package com.normevik.httplib.app.bean;

import java.util.List;

/**
 * Answer of the unread friend messages: one page of them and the number of all unread ones.
 */
public class FriendMessageBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Object> list;
        private int total;

        public List<Object> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
