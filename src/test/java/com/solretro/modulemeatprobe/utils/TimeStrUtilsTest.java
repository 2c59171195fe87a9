/*
 * Checks that timeStr and FormatMiss both render seconds as zero-padded hh:mm:ss, with hours never
 * wrapping at 24 and widening past two digits.
 */
package com.solretro.modulemeatprobe.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeStrUtilsTest {

    @Test
    public void secondsToClockTextWithoutWrappingHours() {
        // 90000 s is 25 h, and 363599 s is 100 h 59 min 59 s.
        for (String[] c : new String[][]{{"0", "00:00:00"}, {"3725", "01:02:05"}, {"90000", "25:00:00"}, {"363599", "100:59:59"}}) {
            assertEquals(c[1], TimeStrUtils.timeStr(Long.parseLong(c[0])));
            assertEquals(c[1], TimeStrUtils.FormatMiss(Long.parseLong(c[0])));
        }
    }
}
