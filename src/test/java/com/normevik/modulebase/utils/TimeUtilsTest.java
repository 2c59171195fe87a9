/*
 * Pins the JVM default time zone to GMT+08:00 and the default locale to US around each test, then
 * restores both, so that the TimeUtils output for the fixed instant TIME is predictable.
 */
package com.normevik.modulebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtilsTest {
    /**
     * These hold the defaults found in setUp, so tearDown can restore them.
     */
    private TimeZone mZone;
    private Locale mLocale;
    // 2024-03-05 07:08:09.010 in UTC+8
    private static final long TIME = 1709593689010L;

    @Before
    public void setUp() {
        mZone = TimeZone.getDefault();
        mLocale = Locale.getDefault();
        // Time zone and locale defaults are JVM-wide, so leaving them changed would shift results
        // in tests that run later.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        Locale.setDefault(mLocale);
    }

    @Test
    public void formatsInTheLocalZone() throws ParseException {
        assertEquals("2024-03-05 07:08", TimeUtils.getTimeMinuteAll(TIME));
        assertEquals("2024/03/05 07:08", TimeUtils.getTimeMinuteAll(TIME, "/"));
        assertEquals("2024-03-05 07", TimeUtils.getTimeHourAll(TIME));
        assertEquals("2024-03-05 07:08:09", TimeUtils.getTimeSecondAll(TIME));
        assertEquals("03/05", TimeUtils.getTimeDay(TIME, "/"));
        assertEquals("2024/03/05", TimeUtils.getTimeDayAll(TIME, "/"));
        assertEquals("2024/3/5", TimeUtils.getTimeDayOne(TIME, "/"));
        assertEquals("07:08", TimeUtils.getTimeMin(TIME, ":"));
        assertEquals("2024-03", TimeUtils.TimeYM(TIME));
        // the hygrothermograph cuts record times to the minute by parsing this text back
        long minute = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(TimeUtils.getTimeMinuteAll(TIME)).getTime();
        // Going through the minute text drops 9 s and 10 ms, which is 9010 ms.
        assertEquals(TIME - 9010, minute);
    }

    @Test
    public void zeroStampIsLocalMidnight() {
        // Midnight lies 7 h 8 min 9 s 10 ms before TIME, which is 25,689,010 ms earlier.
        assertEquals(TIME - ((7 * 60 + 8) * 60 + 9) * 1000L - 10, TimeUtils.getZeroStamp(TIME));
    }

    @Test
    public void ageCountsOnlyOnceTheBirthdayHasCome() throws ParseException {
        // Age is measured against today's date, so the birthdays are built from the current
        // calendar.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.YEAR, -30);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Exactly 30 years ago today, the birthday has come, so the age is 30.
        assertEquals(30, TimeUtils.getAge(format.format(c.getTime())));
        c.add(Calendar.DAY_OF_MONTH, 1);
        // One day later, this year's birthday is still to come, giving 29.
        assertEquals(29, TimeUtils.getAge(format.format(c.getTime())));
        // Born on January 1 of the current year, the age is 0.
        assertEquals(0, TimeUtils.getAge(year + "-01-01"));
    }

    @Test(expected = ParseException.class)
    public void ageOfAnotherFormatThrows() throws ParseException {
        // Only the "yyyy-MM-dd" form parses; slashes cause a ParseException.
        TimeUtils.getAge("1990/01/01");
    }
}
