/*
 * Reads and writes values through Android's SharedPreferences. The plain getters and setters use
 * the framework's common file, while the WithTag methods open a file named by the caller. Every
 * call fetches the preferences from UserApp.curApp() again, so an app must be current. Writes use
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserApp;

/**
 * Values the framework keeps between starts, in one preferences file of the app.
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "common_prefs";

    private static SharedPreferencesUtil instance;

    /**
     * Created lazily without a lock; the object holds no state, so it does not matter which
     * instance a caller gets.
     */
    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE limits the file to this app; the platform caches the preferences object per
        // name, so repeated calls do not reload the file.
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply returns before the disk write, but a read right after already sees the new value
        // because the in-memory map is updated first.
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A value in the app's preferences file named tag.
     */
    public void setBooleanWithTag(String tag, String key, boolean value) {
        // The tag is used as the file name, so one key under two tags holds two separate values,
        // and a tag of "common_prefs" reaches the common file.
        UserApp.curApp().getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        return UserApp.curApp().getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        return UserApp.curApp().getSharedPreferences(tag, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        UserApp.curApp().getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
