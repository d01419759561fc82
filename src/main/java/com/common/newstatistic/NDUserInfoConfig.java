/*
 * Per-app settings for the user info path: a time zone that can be changed and a mode that is
 * NORMAL as set here, keyed by application context like NDConfig.
 */
package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Settings of the user info SDK, one per application context; the instance name is the package
 * name.
 */
class NDUserInfoConfig {
    private static final Map<Context, NDUserInfoConfig> instances = new HashMap<>();
    final Context context;
    final String instanceName;
    private volatile TimeZone timeZone = TimeZone.getDefault();
    private volatile NDConfig.ModeEnum mode = NDConfig.ModeEnum.NORMAL;

    private NDUserInfoConfig(Context context) {
        this.context = context;
        // The package name is read once, when the config is created.
        this.instanceName = context.getPackageName();
    }

    static NDUserInfoConfig getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            NDUserInfoConfig config = instances.get(app);
            if (config == null) {
                config = new NDUserInfoConfig(app);
                instances.put(app, config);
            }
            return config;
        }
    }

    void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    TimeZone getTimeZone() {
        return timeZone;
    }

    NDConfig.ModeEnum getMode() {
        return mode;
    }

    boolean isDebugMode() {
        // DEBUG and DEBUG_ONLY both count as debug mode.
        return mode != NDConfig.ModeEnum.NORMAL;
    }
}
