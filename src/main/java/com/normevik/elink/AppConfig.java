package com.normevik.elink;

/**
 * App-wide settings.
 */
public class AppConfig {
    /**
     * Scheme of the friend invite links, "elink://<appUserId>" (manifest intent filter of MainActivity).
     */
    public static final String WEB_VIEW_SCHEME = "elink";
}
