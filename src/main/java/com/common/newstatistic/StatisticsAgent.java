/*
 * Routes app events to one NDAnalyticsSDK instance held by a process-wide singleton. init prepares
 * the context's NDConfig and then calls initSdk, which configures and starts the SDK once. Until
 * that succeeds, every track method and startEventTimer only logs a warning, and onPause, onResume
 * and flush do nothing. Optional providers supply bulk size, interval, time and common properties.
 * The send policy built in initSdk reads the bulk-size and interval providers lazily and caches
 * their last values in bulkSize and interval.
 */
package com.common.newstatistic;

import android.content.Context;

import app.bridge.util.LogUtil;

import com.common.newstatistic.utils.RemoteService;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAgent {
    /**
     * Created lazily by getInstance, using a double-checked lock on the class.
     */
    private static StatisticsAgent instance;
    private boolean debugEnabled = false;
    private NDAnalyticsSDK sdk;
    private StatisticsAgent.BulkSizeProvider bulkSizeProvider;
    private StatisticsAgent.TimeProvider timeProvider;
    private StatisticsAgent.PropertiesProvider propertiesProvider;
    private StatisticsAgent.IntervalProvider intervalProvider;
    /**
     * Last bulk size and interval handed to the SDK's send policy; each stays null until the
     * policy first asks for it.
     */
    private Integer bulkSize;
    private Integer interval;

    public static StatisticsAgent getInstance() {
        if (instance == null) {
            synchronized(StatisticsAgent.class) {
                if (instance == null) {
                    instance = new StatisticsAgent();
                }
            }
        }

        return instance;
    }

    public void setBulkSizeProvider(StatisticsAgent.BulkSizeProvider provider) {
        this.bulkSizeProvider = provider;
    }

    public void setTimeProvider(StatisticsAgent.TimeProvider provider) {
        this.timeProvider = provider;
    }

    /**
     * APM and ADS events differ only in the type tag passed to trackWithDuration; no duration is
     * attached.
     */
    public void trackApm(String event, JSONObject properties) {
        this.trackWithDuration("APM", event, properties, null, false);
    }

    long getElapsedTime() {
        return this.timeProvider != null ? this.timeProvider.getTime() : 0L;
    }

    public void onPause() {
        if (this.sdk != null) {
            this.sdk.onPause();
        }

    }

    public void onResume() {
        if (this.sdk != null) {
            this.sdk.onResume();
        }

    }

    void setPropertiesProvider(StatisticsAgent.PropertiesProvider provider) {
        this.propertiesProvider = provider;
    }

    public void clearLocalData(Context context) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null) {
            config.clearLocalData();
        }

    }

    public void trackWithTime(String event, JSONObject properties, Date date) {
        this.trackWithTimeAndDuration(event, properties, null, date, false);
    }

    /**
     * Shared path for typed events. The duration is written as _duration into the caller's own
     * properties object, so that object is changed; with null properties the duration is dropped.
     * The flag is passed to trackTyped unchanged.
     */
    public void trackWithDuration(String type, String event, JSONObject properties, Long duration, boolean flag) {
        if (this.sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.sdk.trackTyped(type, event, properties, flag);
        } else {
            LogUtil.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }

    }

    int getBulkSize() {
        // Returns 200 when no provider is set.
        return this.bulkSizeProvider != null ? this.bulkSizeProvider.getBulkSize() : 200;
    }

    /**
     * Same in-place _duration handling as trackWithDuration, but the explicit date is handed to
     * trackAt along with the event.
     */
    public void trackWithTimeAndDuration(String event, JSONObject properties, Long duration, Date date, boolean flag) {
        if (this.sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.sdk.trackAt(event, properties, date, flag);
        } else {
            LogUtil.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }

    }

    /**
     * Begins timing the named event inside the SDK; before initialization this only logs a
     * warning.
     */
    public void startEventTimer(String event) {
        if (this.sdk != null) {
            this.sdk.timeEvent(event);
        } else {
            LogUtil.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }

    }

    /**
     * The properties provider is replaced on every call, even when the SDK already exists, while
     * context, trackEnabled and service take effect only on the first successful call. If NDConfig
     * cannot be obtained, sdk stays null, so a later call can try again.
     */
    public void initSdk(Context context, boolean trackEnabled, StatisticsAgent.PropertiesProvider provider, RemoteService service) {
        this.setPropertiesProvider(provider);
        if (this.sdk == null) {
            NDConfig config = NDConfig.getInstance(context);
            if (config == null) {
                LogUtil.warn("NDStatistic.NDStatisticsAgent", "NDConfig initialized fail");
                return;
            }

            // The config is fully set up before NDAnalyticsSDK.getInstance and start, so the SDK
            // starts with the fixed time zone, normal mode and the caller's tracking switch.
            config.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            config.setMode(NDConfig.ModeEnum.NORMAL);
            config.setDebugEnabled(this.debugEnabled);
            config.setTrackEnabled(trackEnabled);
            this.sdk = NDAnalyticsSDK.getInstance(config, service, new NDAnalyticsSDK.SendPolicy() {
                public int getBulkSize() {
                    // A set BulkSizeProvider takes precedence; otherwise the cached size, 20 by
                    // default. The result is cached in bulkSize, so the log line appears only on the
                    // first call or when the value changes.
                    int size = StatisticsAgent.this.bulkSizeProvider != null ? StatisticsAgent.this.bulkSizeProvider.getBulkSize() : (StatisticsAgent.this.bulkSize == null ? 20 : StatisticsAgent.this.bulkSize);
                    if (StatisticsAgent.this.bulkSize == null || StatisticsAgent.this.bulkSize != size) {
                        if (LogUtil.enabled) {
                            LogUtil.info("NDStatistic.NDStatisticsAgent", "Current Send Server Bulk Size is == " + size);
                        }

                        StatisticsAgent.this.bulkSize = size;
                    }

                    return size;
                }

                // Same scheme as getBulkSize: a provider wins, otherwise the last cached value or
                // 60000 ms. E.g. a provider returning 30000 logs and caches 30000; if the provider
                // is later cleared with setIntervalProvider(null), 30000 is still returned.
                public int getInterval() {
                    int intervalMs;
                    if (StatisticsAgent.this.intervalProvider == null) {
                        intervalMs = StatisticsAgent.this.interval == null ? 60000 : StatisticsAgent.this.interval;
                    } else {
                        intervalMs = StatisticsAgent.this.intervalProvider.getInterval();
                    }

                    if (StatisticsAgent.this.interval == null || StatisticsAgent.this.interval != intervalMs) {
                        if (LogUtil.enabled) {
                            LogUtil.info("NDStatistic.NDStatisticsAgent", "Current Send Server Interval Time is == " + intervalMs + "(ms)");
                        }

                        StatisticsAgent.this.interval = intervalMs;
                    }

                    return intervalMs;
                }
            });
            // start is reached only on the call that first sets sdk; later calls take the else
            // branch.
            this.sdk.start();
        } else {
            LogUtil.warn("NDStatistic.NDStatisticsAgent", "已经初始化SDK，请勿重复调用");
        }

    }

    /**
     * Untyped counterpart of trackWithDuration: the same in-place _duration write, then sdk.track.
     */
    public void trackDuration(String event, JSONObject properties, Long duration, boolean flag) {
        if (this.sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.sdk.track(event, properties, flag);
        } else {
            LogUtil.warn("NDStatistic.NDStatisticsAgent", "请勿在初始化之前调用此方法");
        }

    }

    public void setIntervalProvider(StatisticsAgent.IntervalProvider provider) {
        this.intervalProvider = provider;
    }

    public void trackAds(String event, JSONObject properties) {
        this.trackWithDuration("ADS", event, properties, null, false);
    }

    public void flush() {
        if (this.sdk != null) {
            this.sdk.flush();
        }

    }

    /**
     * prepare runs on every call and always before initSdk, even when the SDK is already running.
     */
    public void init(Context context, boolean trackEnabled, StatisticsAgent.PropertiesProvider provider, RemoteService service) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null) {
            config.prepare();
        }

        this.initSdk(context, trackEnabled, provider, service);
    }

    /**
     * Null when no PropertiesProvider has been passed to initSdk or setPropertiesProvider.
     */
    JSONObject getProperties() {
        return this.propertiesProvider != null ? this.propertiesProvider.getProperties() : null;
    }

    public void trackEvent(String event, JSONObject properties) {
        this.trackDuration(event, properties, null, false);
    }

    public interface BulkSizeProvider {
        int getBulkSize();
    }

    public interface Listener {
    }

    public interface PropertiesProvider {
        JSONObject getProperties();
    }

    public interface TimeProvider {
        long getTime();
    }

    public interface IntervalProvider {
        int getInterval();
    }
}
