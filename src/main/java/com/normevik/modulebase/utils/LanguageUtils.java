package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language set in the app, as an id: 0 follows the system, 1 Simplified Chinese, 2 English.
 */
public class LanguageUtils {
    public static final int LANGUAGE_SYSTEM = 0;
    private static final Locale[] LOCALES = {null, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH};

    /**
     * Sets the locale of the context's resources. The system id and unknown ids leave them as
     * they are.
     */
    public static void setDefaultLanguage(Context context, int languageId) {
        if (languageId <= LANGUAGE_SYSTEM || languageId >= LOCALES.length) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(LOCALES[languageId]);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
