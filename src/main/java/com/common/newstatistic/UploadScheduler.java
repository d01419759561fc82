/*
 * Sends user info payloads one per request from a dedicated handler thread, reading them back from
 * LocalStorage under a "user_"-prefixed queue per instance name. submit stores a payload and posts
 * an upload message; the handler drains that queue oldest first and stops at the first failure,
 * after which scheduleUpload re-posts after the interval. The failure count per instance is read
 * and written only in upload on the handler thread, so it needs no lock.
 */
package com.common.newstatistic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.bridge.util.LogUtil;

import com.common.newstatistic.utils.RemoteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stores user info payloads per instance and uploads them one by one through the remote service,
 * oldest first, on its own thread, as they are submitted. A failed upload is retried after the send
 * interval, at most getRetryCount() times in a row; the payloads stay stored until sent.
 */
class UploadScheduler {
    private static final String TAG = "NDStatistic.UploadScheduler";
    private static final int MSG_UPLOAD = 1;
    /**
     * One scheduler and one thread per application context, created on first use.
     */
    private static final Map<Context, UploadScheduler> instances = new HashMap<>();
    private final Context context;
    private final Handler handler;
    /**
     * Maps an instance name to its number of consecutive failed uploads.
     */
    private final Map<String, Integer> failures = new HashMap<>();

    UploadScheduler(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NDStatistic.UploadScheduler");
        thread.start();
        NDQuitSafelyService.register(thread);
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPLOAD) {
                    upload((String) msg.obj);
                }
            }
        };
    }

    static UploadScheduler getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            UploadScheduler scheduler = instances.get(app);
            if (scheduler == null) {
                scheduler = new UploadScheduler(app);
                instances.put(app, scheduler);
            }
            return scheduler;
        }
    }

    /**
     * The service the payloads go to; none here, subclasses bind one.
     */
    protected RemoteService getRemoteService() {
        return null;
    }

    protected boolean shouldUpload() {
        return false;
    }

    protected void onUploadTriggered() {
    }

    protected int getSendInterval() {
        return 60000;
    }

    protected int getRetryCount() {
        return 5;
    }

    /**
     * Stores the payload and uploads what the instance has stored; immediate puts the upload ahead
     * of the work already waiting.
     */
    void submit(JSONObject payload, String instanceName, boolean immediate) {
        LocalStorage.getInstance(context).addRecord(queueName(instanceName), payload);
        // Drops a pending upload for this instance, including a delayed retry, so a new submit
        // triggers one run instead of stacking several.
        handler.removeMessages(MSG_UPLOAD, instanceName);
        Message msg = handler.obtainMessage(MSG_UPLOAD, instanceName);
        if (immediate) {
            // Front of queue means it runs next on the handler thread, ahead of uploads already
            // posted for other instances.
            handler.sendMessageAtFrontOfQueue(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Uploads what the instance has stored after the send interval, unless an upload is already
     * waiting.
     */
    void scheduleUpload(String instanceName) {
        if (!handler.hasMessages(MSG_UPLOAD, instanceName)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_UPLOAD, instanceName), getSendInterval());
        }
    }

    private static String queueName(String instanceName) {
        // The prefix keeps these queues apart from the event SDK's "event" and "ads" queues in the
        // shared table.
        return "user_" + instanceName;
    }

    private void upload(String instanceName) {
        RemoteService service = getRemoteService();
        // With no service, nothing is sent, no failure is counted and no retry is scheduled; the
        // next submit or scheduleUpload tries again.
        if (service == null) {
            LogUtil.warn(TAG, "No remote service, payloads stay stored");
            return;
        }
        LocalStorage storage = LocalStorage.getInstance(context);
        String queue = queueName(instanceName);
        while (true) {
            List<LocalStorage.Record> records = storage.getRecords(queue, 1);
            if (records.isEmpty()) {
                // An empty queue means everything was sent, so the failure count is reset.
                failures.remove(instanceName);
                return;
            }
            LocalStorage.Record record = records.get(0);
            try {
                service.sendRequest("", record.data.toString(), false, null, "user");
                // One record per request, deleted by its own id after sendRequest returns.
                storage.removeRecords(queue, record.id);
                failures.remove(instanceName);
            } catch (Exception e) {
                // Example with getRetryCount() of 5: failures 1 to 5 are stored and each schedules
                // a retry after getSendInterval(). The 6th failure resets the count and schedules
                // nothing, leaving the payloads for the next submit.
                int count = failures.containsKey(instanceName) ? failures.get(instanceName) + 1 : 1;
                LogUtil.warn(TAG, "Upload failed (" + count + "): " + e.getMessage());
                if (count <= getRetryCount()) {
                    failures.put(instanceName, count);
                    scheduleUpload(instanceName);
                } else {
                    failures.remove(instanceName);
                }
                return;
            }
        }
    }
}
