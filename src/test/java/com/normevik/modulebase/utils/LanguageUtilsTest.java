/*
 * Checks that LanguageUtils.setDefaultLanguage updates the locale in the application's resource
 * configuration.
 */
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
public class LanguageUtilsTest {

    @Test
    public void languageIdSetsTheLocaleAndSystemLeavesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The locale is captured before any change, so the system setting can be compared against
        // it.
        Locale before = context.getResources().getConfiguration().getLocales().get(0);
        LanguageUtils.setDefaultLanguage(context, LanguageUtils.LANGUAGE_SYSTEM);
        assertEquals(before, context.getResources().getConfiguration().getLocales().get(0));
        // Language id 1 must result in Locale.SIMPLIFIED_CHINESE as the first configured locale.
        LanguageUtils.setDefaultLanguage(context, 1);
        assertEquals(Locale.SIMPLIFIED_CHINESE, context.getResources().getConfiguration().getLocales().get(0));
    }
}
