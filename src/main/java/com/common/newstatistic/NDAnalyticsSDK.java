/*
 * Turns track calls into JSON records, stores them through LocalStorage and sends them from one
 * worker thread. Callers enqueue on their own thread, and enqueue only posts a flush message. The
 * handler thread drains the "event" queue and then the "ads" queue in bulk-sized batches, deleting
 * each batch only after sendRequest returns. Interval uploads are a self-rescheduling tick message
 * that start arms and onPause cancels; the paused flag only decides whether onResume re-arms it.
 * Event timers live in a map shared by callers and guarded by its own lock.
 */
package com.common.newstatistic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import app.bridge.JsonCopier;
import app.bridge.util.DateUtil;
import app.bridge.util.JsonValidator;
import app.bridge.util.LogUtil;

import com.common.newstatistic.utils.RemoteService;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event SDK: each tracked event is stored in the local queue of its kind ("ads" for ADS events,
 * "event" for the rest) and the queues are uploaded in bulk, oldest first, through the remote
 * service: when a queue reaches the bulk size, every interval while resumed, on flush and on
 * pause. A refused upload leaves the events stored for the next round.
 */
public class NDAnalyticsSDK {
    private static final String TAG = "NDStatistic.NDAnalyticsSDK";
    private static final String QUEUE_EVENT = "event";
    private static final String QUEUE_ADS = "ads";
    private static final int MSG_FLUSH = 1;
    private static final int MSG_TICK = 2;
    /**
     * Keyed by the NDConfig object; since one config exists per application context, this gives
     * one SDK and one worker thread per app.
     */
    private static final Map<NDConfig, NDAnalyticsSDK> instances = new HashMap<>();
    private final NDConfig config;
    private final RemoteService service;
    private final SendPolicy policy;
    private final LocalStorage storage;
    private final Handler handler;
    /**
     * Maps an event name to elapsedRealtime at timeEvent; the entry is consumed by the next
     * enqueue of that name.
     */
    private final Map<String, Long> eventTimers = new HashMap<>();
    /**
     * Written by onPause and start and read by onResume; volatile so that a value written on one
     * thread is seen on another.
     */
    private volatile boolean paused;

    private NDAnalyticsSDK(NDConfig config, RemoteService service, SendPolicy policy) {
        this.config = config;
        this.service = service;
        this.policy = policy;
        this.storage = LocalStorage.getInstance(config.context);
        HandlerThread thread = new HandlerThread("NDStatistic.NDAnalyticsSDK");
        thread.start();
        // Registered so that the shutdown hook lets queued uploads finish before exit.
        NDQuitSafelyService.register(thread);
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Both messages upload the same two queues in the same order. Only the tick
                // re-arms itself after uploading, so the interval is counted from the end of an
                // upload round.
                if (msg.what == MSG_FLUSH) {
                    upload(QUEUE_EVENT);
                    upload(QUEUE_ADS);
                } else if (msg.what == MSG_TICK) {
                    upload(QUEUE_EVENT);
                    upload(QUEUE_ADS);
                    scheduleTick();
                }
            }
        };
    }

    /**
     * One SDK per config; the service and policy of the first call are kept.
     */
    public static NDAnalyticsSDK getInstance(NDConfig config, RemoteService service, SendPolicy policy) {
        if (config == null) {
            LogUtil.error(TAG, "Cannot initial SDK instance with null config instance.");
            return null;
        }
        synchronized (instances) {
            NDAnalyticsSDK sdk = instances.get(config);
            if (sdk == null) {
                // The shutdown hook is installed before the first worker thread exists, and only
                // once per application context.
                NDQuitSafelyService.getInstance(config.context).start();
                sdk = new NDAnalyticsSDK(config, service, policy);
                instances.put(config, sdk);
            }
            return sdk;
        }
    }

    /**
     * Starts the interval uploads.
     */
    public void start() {
        paused = false;
        scheduleTick();
    }

    /**
     * Uploads what is stored now and stops the interval uploads until onResume.
     */
    public void onPause() {
        paused = true;
        // Removing the pending tick stops the chain, because only a handled tick schedules the
        // next one.
        handler.removeMessages(MSG_TICK);
        flush();
    }

    public void onResume() {
        // Before start has been called, paused is false, so onResume alone does not begin interval
        // uploads.
        if (paused) {
            start();
        }
    }

    public void flush() {
        // This only posts the message, so several calls can queue several rounds; a later round
        // then finds little or nothing left.
        handler.sendEmptyMessage(MSG_FLUSH);
    }

    /**
     * The next track of this event carries the time since this call as _duration, in seconds.
     */
    public void timeEvent(String event) {
        synchronized (eventTimers) {
            eventTimers.put(event, SystemClock.elapsedRealtime());
        }
    }

    public void track(String event, JSONObject properties, boolean immediately) {
        enqueue(null, event, properties, null, immediately);
    }

    /**
     * APM events are dropped while APM tracking is off in the config.
     */
    public void trackTyped(String type, String event, JSONObject properties, boolean immediately) {
        if ("APM".equals(type) && !config.isTrackEnabled()) {
            LogUtil.info(TAG, "APM tracking is off, event dropped: " + event);
            return;
        }
        enqueue(type, event, properties, null, immediately);
    }

    public void trackAt(String event, JSONObject properties, Date time, boolean immediately) {
        enqueue(null, event, properties, time, immediately);
    }

    private void enqueue(String type, String event, JSONObject properties, Date time, boolean immediately) {
        // Null or empty names, and properties rejected by JsonValidator, are dropped; in DEBUG or
        // DEBUG_ONLY mode they throw instead, so the caller sees the error.
        if (event == null || event.length() == 0 || (properties != null && !JsonValidator.isValid(properties))) {
            if (config.isDebugMode()) {
                throw new NDDebugException("Invalid event " + event + ". Please refer to the SDK debug log for details.");
            }
            LogUtil.warn(TAG, "Invalid event dropped: " + event);
            return;
        }
        try {
            JSONObject props = new JSONObject();
            JSONObject common = null;
            try {
                // A failure to read the common properties only drops them; the event is still
                // stored with the caller's properties.
                common = StatisticsAgent.getInstance().getProperties();
            } catch (RuntimeException e) {
                LogUtil.warn(TAG, "Common properties not available: " + e);
            }
            if (common != null) {
                JsonCopier.copyJson(common, props);
            }
            if (properties != null) {
                // Caller properties are copied after the common ones, into an object built fresh
                // for each event.
                JsonCopier.copyJson(properties, props);
            }
            Long start;
            synchronized (eventTimers) {
                // The timer is removed even when _duration is already set, so a caller-supplied
                // value wins and the timer is still spent.
                start = eventTimers.remove(event);
            }
            if (start != null && !props.has("_duration")) {
                // Example: timeEvent at elapsedRealtime 10000 and track at 12500 give (12500 -
                // 10000) / 1000.0 = 2.5.
                props.put("_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            }
            DateFormat format = DateUtil.createDateFormat();
            // A fresh format is built on each call with the configured zone; a null time means the
            // moment of the call.
            format.setTimeZone(config.getTimeZone());
            JSONObject record = new JSONObject();
            record.put("_event", event);
            record.put("_type", type == null ? "track" : type);
            record.put("_time", format.format(time == null ? new Date() : time));
            record.put("_uuid", UUID.randomUUID().toString());
            record.put("properties", props);
            // Only the exact type "ADS" uses the ads queue; null, "APM" and every other type share
            // the event queue.
            String queue = "ADS".equals(type) ? QUEUE_ADS : QUEUE_EVENT;
            int count = storage.addRecord(queue, record);
            // count comes from addRecord after any trim. For example, with a bulk size of 50,
            // storing the 50th queued event posts a flush.
            if (immediately || count >= policy.getBulkSize()) {
                flush();
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "Event not stored: " + e.getMessage());
        }
    }

    private void scheduleTick() {
        // Clears any pending tick first, so calling start twice leaves one chain and restarts the
        // interval.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_TICK, policy.getInterval());
    }

    private void upload(String queue) {
        while (true) {
            // Takes at least one record per batch even if the policy gives 0 or less. The loop
            // runs until the queue is empty, so events added during an upload are sent in the same
            // round.
            List<LocalStorage.Record> records = storage.getRecords(queue, Math.max(1, policy.getBulkSize()));
            if (records.isEmpty()) {
                return;
            }
            JSONArray data = new JSONArray();
            for (LocalStorage.Record record : records) {
                data.put(record.data);
            }
            try {
                JSONObject payload = new JSONObject();
                payload.put("data", data);
                service.sendRequest("", payload.toString(), config.isUseRegisterEvent(), null, queue);
                // Deleted only after sendRequest returns, and only up to the last sent id, so
                // events stored meanwhile are kept.
                storage.removeRecords(queue, records.get(records.size() - 1).id);
            } catch (Exception e) {
                LogUtil.warn(TAG, "Upload of " + queue + " refused, " + records.size() + " events stay stored: " + e.getMessage());
                // Any exception ends this queue's round; the batch is retried from the oldest
                // record on the next flush or tick.
                return;
            }
        }
    }

    /**
     * getBulkSize is both the batch size and the stored count that triggers a flush; getInterval
     * is the tick delay in milliseconds, as passed to sendEmptyMessageDelayed.
     */
    public interface SendPolicy {
        int getBulkSize();

        int getInterval();
    }
}
