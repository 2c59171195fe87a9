package com.normevik.httplib.app.user;

import com.normevik.httplib.HttpClient;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.UserAllDataBean;

public class UserDataHttpUtils {

    /**
     * A user's measured data, newest first: a UserAllDataBean on success.
     *
     * @param subUserId the family member, or 0 for all of the user's members
     * @param page      from 1
     */
    public void getUserAllData(long appUserId, String token, long subUserId, int page, int size, OnHttpNewListener listener) {
        HttpClient.post("/user/getUserAllData", (code, body) -> {
            if (code == 200) {
                listener.onSuccess(HttpClient.fromJson(body, UserAllDataBean.class));
            } else {
                listener.onFailed(code < 0 ? null : code);
            }
        }, "appUserId", appUserId, "token", token, "subUserId", subUserId, "page", page, "size", size);
    }
}
