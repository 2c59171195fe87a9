package com.normevik.modulebase.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.normevik.modulebase.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPTest {

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        SP sp = SP.getInstance();
        assertEquals(0, sp.getAppUserId());
        assertEquals("", sp.getToken());
        assertEquals(-1, sp.getDataSubUserId());
        assertEquals(LanguageUtils.LANGUAGE_SYSTEM, sp.getLanguageId());
        assertEquals("", sp.getLastShowNotificationPermissionDay());
        assertEquals(0, sp.getNoReadMessage());
    }

    @Test
    public void savedValuesAreReadBack() {
        SP.getInstance().setDataSubUserId(42);
        SP.getInstance().putNoReadMessage(3);
        SP.getInstance().setLastShowNotificationPermissionDay("03/05");
        SP sp = SP.getInstance();
        assertEquals(42, sp.getDataSubUserId());
        assertEquals(3, sp.getNoReadMessage());
        assertEquals("03/05", sp.getLastShowNotificationPermissionDay());
    }

    @Test
    public void languageIdSetsTheLocaleAndSystemLeavesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Locale before = context.getResources().getConfiguration().getLocales().get(0);
        LanguageUtils.setDefaultLanguage(context, LanguageUtils.LANGUAGE_SYSTEM);
        assertEquals(before, context.getResources().getConfiguration().getLocales().get(0));
        LanguageUtils.setDefaultLanguage(context, 1);
        assertEquals(Locale.SIMPLIFIED_CHINESE, context.getResources().getConfiguration().getLocales().get(0));
    }
}
