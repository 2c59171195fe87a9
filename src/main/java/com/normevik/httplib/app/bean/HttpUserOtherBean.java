/*
 * Gson fills these fields from the lookup's JSON by their names, so renaming a field breaks the
 * mapping. A field missing from the answer keeps its Java default: 0 for numbers and null for
 * strings and data.
 */
package com.normevik.httplib.app.bean;

/**
 * Answer of the user lookup: code 200 with data null means there is no such user.
 */
public class HttpUserOtherBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private long appUserId;
        private long subUserId;
        private String photo;
        private int sex;
        /**
         * Kept as the text the server sends, with no format check here.
         */
        private String birthday;

        public String getNickname() {
            return nickname;
        }

        public long getAppUserId() {
            return appUserId;
        }

        public long getSubUserId() {
            return subUserId;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
