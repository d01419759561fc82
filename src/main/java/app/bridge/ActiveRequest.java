/*
 * Pairs a context and a GNk request with the callbacks waiting on it. All access to the callback
 * list and the cancelled flag goes through the object's monitor, so threads see one consistent
 * state.
 */
package app.bridge;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import java.util.ArrayList;
import java.util.List;

/**
 * A video ad request in flight and the callbacks waiting for it.
 */
public class ActiveRequest {
    final Context context;
    final GNk request;
    /**
     * Keeps adding order; addCallback refuses null and duplicates by equals.
     */
    final List<RequestCallbacks.Callback> callbacks = new ArrayList<>();
    boolean cancelled;

    public ActiveRequest(Context context, GNk request) {
        this.context = context;
        this.request = request;
    }

    public synchronized void addCallback(RequestCallbacks.Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Stops the request; with clearCallbacks its callbacks are dropped too. */
    public synchronized void cancel(boolean clearCallbacks) {
        // The flag is never cleared, so a cancelled request stays cancelled even if callbacks are
        // kept.
        cancelled = true;
        if (clearCallbacks) {
            callbacks.clear();
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized int getCallbackCount() {
        return callbacks.size();
    }
}
