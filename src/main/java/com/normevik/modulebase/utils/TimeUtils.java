package com.normevik.modulebase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds, shown in the local time zone. The methods named ...All start with the
 * year; sep is the separator between the date fields.
 */
public class TimeUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm", which callers parse back with that pattern.
     */
    public static String getTimeMinuteAll(long time) {
        return getTimeMinuteAll(time, "-");
    }

    public static String getTimeMinuteAll(long time, String sep) {
        return format(time, "yyyy" + sep + "MM" + sep + "dd HH:mm");
    }

    /**
     * "yyyy-MM-dd HH".
     */
    public static String getTimeHourAll(long time) {
        return format(time, "yyyy-MM-dd HH");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeSecondAll(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Month and day: "MM/dd" with sep "/".
     */
    public static String getTimeDay(long time, String sep) {
        return format(time, "MM" + sep + "dd");
    }

    /**
     * "yyyy/MM/dd" with sep "/".
     */
    public static String getTimeDayAll(long time, String sep) {
        return format(time, "yyyy" + sep + "MM" + sep + "dd");
    }

    /**
     * Year, month and day without leading zeros: "2024/5/1" with sep "/".
     */
    public static String getTimeDayOne(long time, String sep) {
        return format(time, "yyyy" + sep + "M" + sep + "d");
    }

    /**
     * Hour and minute: "HH:mm" with sep ":".
     */
    public static String getTimeMin(long time, String sep) {
        return format(time, "HH" + sep + "mm");
    }

    /**
     * "yyyy-MM".
     */
    public static String TimeYM(long time) {
        return format(time, "yyyy-MM");
    }

    /**
     * Local midnight at the start of the day of time.
     */
    public static long getZeroStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday to today; the year only counts once the birthday
     * has come. A birthday in another format throws.
     */
    public static int getAge(String birthday) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat.setLenient(false);
        Calendar birth = Calendar.getInstance();
        birth.setTime(dateFormat.parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
