package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPhoneInfoUtilsTest {

    @Test
    public void versionFromTheManifest() {
        assertEquals("1.0.0", AppPhoneInfoUtils.getVersionName(RuntimeEnvironment.getApplication()));
        assertEquals(1, AppPhoneInfoUtils.getVersionCode(RuntimeEnvironment.getApplication()));
    }
}
