/*
 * Turns the first locale of the app's configuration into a language tag, handed out through one
 * instance created when the class loads.
 */
package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app runs in.
 */
public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    /**
     * The language of the app's configuration, e.g. "en" or "zh-CN" (with the country for Chinese).
     */
    public String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only Chinese keeps its country, e.g. zh with CN gives "zh-CN" while en with US gives
        // "en"; zh without a country falls through to "zh".
        if ("zh".equals(locale.getLanguage()) && locale.getCountry().length() > 0) {
            return locale.getLanguage() + "-" + locale.getCountry();
        }
        return locale.getLanguage();
    }
}
