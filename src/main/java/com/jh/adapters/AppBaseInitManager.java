/*
 * State moves from idle to starting to started, and a failure returns it to idle so that a later
 * initSDK tries again. The result of a success is stored and handed to every later listener.
 */
package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Start of one ad SDK, done once: listeners that come while it starts wait for the answer, later
 * ones get it at once. A subclass starts the SDK in startInit and answers through
 * onInitSuccess/onInitFail.
 */
public abstract class AppBaseInitManager {
    private final List<OnInitListener> waiting = new ArrayList<>();
    private boolean init;
    private boolean initializing;
    private Object initResult;

    public boolean isInit() {
        return init;
    }

    public void initSDK(Context context, String appId, OnInitListener listener) {
        // Already started: the stored result goes to the listener at once and nothing is queued.
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(initResult);
            }
            return;
        }
        if (listener != null) {
            waiting.add(listener);
        }
        // A call made while the SDK is starting only queues its listener, so startInit runs once
        // per attempt.
        if (initializing) {
            return;
        }
        initializing = true;
        startInit(context, appId);
    }

    protected abstract void startInit(Context context, String appId);

    protected void onInitSuccess(Object result) {
        init = true;
        initializing = false;
        initResult = result;
        // The queue is copied and cleared before any listener is called, so a listener that calls
        // initSDK again is answered directly, because init is already true, and the loop's list is
        // not changed.
        List<OnInitListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (OnInitListener listener : listeners) {
            listener.onInitSucceed(result);
        }
    }

    protected void onInitFail(Object result) {
        // init stays false, so the next initSDK call starts the SDK again with a fresh queue.
        initializing = false;
        List<OnInitListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (OnInitListener listener : listeners) {
            listener.onInitFail(result);
        }
    }

    public interface OnInitListener {
        void onInitSucceed(Object result);

        void onInitFail(Object result);
    }
}
