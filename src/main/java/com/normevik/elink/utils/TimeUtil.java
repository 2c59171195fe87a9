package com.normevik.elink.utils;

import com.normevik.modulebase.utils.TimeUtils;

import java.util.Locale;

public class TimeUtil {

    /**
     * "yyyy-MM-dd" in the local time zone.
     */
    public static String getDateDefaultDay(long time) {
        return TimeUtils.getTimeDayAll(time, "-");
    }

    /**
     * A duration in seconds as "HH:mm:ss".
     */
    public static String getSportTime(float seconds) {
        long s = (long) seconds;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
