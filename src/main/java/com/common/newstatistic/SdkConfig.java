/*
 * Hands out one fixed-value configuration object per Android Context, created lazily while holding
 * a lock on the shared map.
 */
package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class SdkConfig {
    /**
     * Each distinct Context key gets its own instance, and that instance stays in this map because
     * nothing here removes it.
     */
    private static final Map<Context, SdkConfig> instances = new HashMap();
    private final String namePrefix = "";
    private final int timeoutSeconds = 15;
    private final boolean compressEnabled = false;
    private final int maxEvents = 2000;
    private final int maxCacheSizeMb = 32;

    private SdkConfig(Context context) {
    }

    static SdkConfig getInstance(Context context) {
        synchronized(instances) {
            SdkConfig config = instances.get(context);
            if (config == null) {
                config = new SdkConfig(context);
                instances.put(context, config);
            }

            return config;
        }
    }

    int getMaxCacheBytes() {
        // Converts the megabyte limit to bytes: 32 * 1048576 = 33554432.
        return this.maxCacheSizeMb * 1048576;
    }

    boolean isCompressEnabled() {
        return this.compressEnabled;
    }

    int getMaxEvents() {
        return this.maxEvents;
    }
}
