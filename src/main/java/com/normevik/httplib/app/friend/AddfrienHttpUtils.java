package com.normevik.httplib.app.friend;

import com.normevik.httplib.HttpClient;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.bean.HttpUserOtherBean;

/**
 * Friend calls: look a user up by id (an invite) and read the unread friend messages.
 */
public class AddfrienHttpUtils {

    /**
     * Any answer, whatever its code, goes to onSuccess, where the caller checks the code.
     */
    public void queryUserIsExist(long appUserId, String token, String userId, OnQueryUserIsExistListener listener) {
        HttpClient.post("/friend/queryUserIsExist", (code, body) -> {
            if (body != null) {
                listener.onSuccess(HttpClient.fromJson(body, HttpUserOtherBean.class));
            } else {
                listener.onFailed();
            }
        }, "appUserId", appUserId, "token", token, "userId", userId);
    }

    /**
     * @param page from 1
     */
    public void getMyMessgeNoRead(long appUserId, String token, int page, int size, OnFriendMessage listener) {
        HttpClient.post("/friend/getMyMessageNoRead", (code, body) -> {
            if (code == 200) {
                listener.onSuccess(HttpClient.fromJson(body, FriendMessageBean.class));
            } else {
                listener.onFailed();
            }
        }, "appUserId", appUserId, "token", token, "page", page, "size", size);
    }

    public interface OnQueryUserIsExistListener {
        void onSuccess(HttpUserOtherBean datas);

        void onFailed();
    }

    public interface OnFriendMessage {
        void onSuccess(FriendMessageBean datas);

        void onFailed();
    }
}
