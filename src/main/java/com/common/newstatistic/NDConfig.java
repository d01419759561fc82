/*
 * Holds per-app settings that the event SDK reads on every track and upload; the values are
 * volatile, so a change made on one thread is seen by the worker thread. Also offers entry points
 * into LocalStorage for warm-up and trimming.
 */
package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Settings of the event SDK, one per application context. getInstance gives null for a null
 * context.
 */
public class NDConfig {
    /**
     * Keyed by application context, falling back to the given context, so all components of an app
     * share one config and therefore one SDK.
     */
    private static final Map<Context, NDConfig> instances = new HashMap<>();
    final Context context;
    private volatile TimeZone timeZone = TimeZone.getDefault();
    private volatile ModeEnum mode = ModeEnum.NORMAL;
    private volatile boolean debugEnabled;
    private volatile boolean trackEnabled = true;
    private volatile boolean useRegisterEvent = true;

    private NDConfig(Context context) {
        this.context = context;
    }

    public static NDConfig getInstance(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            NDConfig config = instances.get(app);
            if (config == null) {
                config = new NDConfig(app);
                instances.put(app, config);
            }
            return config;
        }
    }

    /**
     * Opens the local store before the SDK is built, so the first track call does not wait on it.
     */
    public void prepare() {
        // Builds the shared LocalStorage and caches its device values; the database itself is
        // opened by the first call that reads or writes it.
        LocalStorage.getInstance(context).getDeviceInfo();
    }

    /**
     * Cuts the locally stored records to the limits of SdkConfig.
     */
    public void clearLocalData() {
        // Runs the size check and per-queue trim on the caller's thread, holding the store's lock
        // while it runs.
        LocalStorage.getInstance(context).clearOverflow();
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public ModeEnum getMode() {
        return mode;
    }

    public boolean isDebugMode() {
        // DEBUG and DEBUG_ONLY both count as debug, which makes enqueue throw on invalid events
        // instead of dropping them.
        return mode != ModeEnum.NORMAL;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * When false, APM events are dropped; other events are tracked.
     */
    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    /**
     * Read by trackTyped to decide whether APM events are kept.
     */
    boolean isTrackEnabled() {
        return trackEnabled;
    }

    /**
     * Registered-event uploads use the newest server API; set false for the older one.
     */
    public void setUseRegisterEvent(boolean useRegisterEvent) {
        this.useRegisterEvent = useRegisterEvent;
    }

    /**
     * Passed to sendRequest with every event batch.
     */
    boolean isUseRegisterEvent() {
        return useRegisterEvent;
    }

    /**
     * NORMAL drops invalid events; both debug modes throw on them.
     */
    public enum ModeEnum {
        NORMAL,
        DEBUG,
        DEBUG_ONLY
    }
}
