package com.normevik.httplib.app.bean;

/**
 * Answer of the feedback count: data is the number of feedback replies for the user.
 */
public class FeedbackDataCountBean {
    private int data;

    public int getData() {
        return data;
    }
}
