package com.normevik.elink.activity.friend;

/**
 * The friend screens' extras and shared state.
 */
public class FriendConfig {
    /**
     * Whether there are unread friend messages (the mark on the friend tab).
     */
    public static boolean SHOWREDCOUNT = false;

    public static final String ACTIVITY_NICKNAME = "nickname";
    public static final String ACTIVITY_APPID = "appUserId";
    public static final String ACTIVITY_SUDID = "subUserId";
    public static final String ACTIVITY_PHOTO = "photo";
    public static final String ACTIVITY_SEX = "sex";
    public static final String ACTIVITY_AGE = "age";
}
