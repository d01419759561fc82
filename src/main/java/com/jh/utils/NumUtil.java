/*
 * Keeps in-memory event counters in one map guarded by the instance lock and checks them against
 * comma-separated limits. Callers add one to a key with setNumCount. canBaseConfigReqMaxNum and
 * canReqMaxNum build a key prefix for a slot, or for a platform in a slot, and compare each of the
 * four kinds' counts with its limit. Counts start again from 0 when the process restarts.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.config.DAUAdzBaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts of a slot's requests, fills, shows and clicks (kinds 0 to 3), kept under
 * "adzType_adzCode_all_kind", against the slot's timesLimit "requests,fills,shows,clicks"
 * (0 is no limit).
 */
public class NumUtil {
    private static volatile NumUtil instance;
    private final Map<String, Integer> counts = new HashMap<>();

    public static NumUtil getInstance() {
        if (instance == null) {
            synchronized (NumUtil.class) {
                if (instance == null) {
                    instance = new NumUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void setNumCount(String key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    public synchronized int getNumCount(String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    /**
     * False once any count of the platform in the slot (kept under "adzId_platId_kind" by its
     * adapter) has reached the platform's limit "requests,fills,shows,clicks" (0 is no limit).
     */
    public boolean canReqMaxNum(DAUAdzBaseConfig config, String timesLimit, int platId) {
        return config == null || underLimits(timesLimit, config.adzId + "_" + platId + "_");
    }

    /** False once any count of the slot has reached its limit. */
    public boolean canBaseConfigReqMaxNum(DAUAdzBaseConfig config) {
        return config == null || underLimits(config.timesLimit, config.adzType + "_" + config.adzCode + "_all_");
    }

    private boolean underLimits(String timesLimit, String keyPrefix) {
        if (TextUtils.isEmpty(timesLimit)) {
            return true;
        }
        String[] limits = timesLimit.split(",");
        // Only the first four fields are read, and a shorter string leaves the later kinds
        // unlimited. Example: with "10,0,3", 5 requests and 3 shows, kind 2 has 3 >= 3, so the
        // result is false; the 0 leaves fills unlimited.
        for (int kind = 0; kind < limits.length && kind < 4; kind++) {
            int limit;
            try {
                limit = Integer.parseInt(limits[kind].trim());
            } catch (NumberFormatException e) {
                // A field that is not a number is skipped, just as 0 would be.
                continue;
            }
            if (limit > 0 && getNumCount(keyPrefix + kind) >= limit) {
                return false;
            }
        }
        return true;
    }
}
