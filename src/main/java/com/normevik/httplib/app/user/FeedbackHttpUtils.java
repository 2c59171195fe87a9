/*
 * Posts appUserId and token to the feedback count endpoint. On status 200 the listener gets a
 * parsed FeedbackDataCountBean; any other status goes to onFailed, and a negative code is passed
 * as null.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.HttpClient;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;

public class FeedbackHttpUtils {

    /**
     * Number of feedback replies for the user: a FeedbackDataCountBean on success.
     */
    public void getFeedbackCount(long appUserId, String token, OnHttpNewListener listener) {
        HttpClient.post("/feedback/getFeedbackCount", (code, body) -> {
            if (code == 200) {
                listener.onSuccess(HttpClient.fromJson(body, FeedbackDataCountBean.class));
            } else {
                listener.onFailed(code < 0 ? null : code);
            }
        }, "appUserId", appUserId, "token", token);
    }
}
