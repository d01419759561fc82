/*
 * Gates ad requests on connectivity. Callers hand a named task to addTimeTask, which logs the name
 * and runs the task at once on the caller's thread. Before requesting, callers ask
 * isStopRequestWithNoNet. Connectivity is read through NetworkChecker with the ads core's context;
 * without that context the device counts as online, so requests are not blocked before the core
 * has started.
 */
package com.jh.utils;

import android.content.Context;

import com.jh.sdk.DAUAdzManager;

import app.bridge.NetworkChecker;

/**
 * Gate for ad network requests. A request is handed in as a named task; the task runs when its
 * time comes, which is at once.
 */
public class AdsNetControllerUtils {
    private static volatile AdsNetControllerUtils instance;

    public static AdsNetControllerUtils getInstance() {
        if (instance == null) {
            synchronized (AdsNetControllerUtils.class) {
                if (instance == null) {
                    instance = new AdsNetControllerUtils();
                }
            }
        }
        return instance;
    }

    public void addTimeTask(String name, TaskCallBackRunnable task) {
        DAULogger.LogDByDebug("net controller add task : " + name);
        // The task runs on the calling thread before addTimeTask returns, so all of its work
        // happens inside this call.
        task.taskTimeDown();
    }

    /** Whether the device is online; true while the ads core has no context to ask with. */
    public boolean getNetStatus() {
        Context context = DAUAdzManager.getInstance().getContext();
        return context == null || NetworkChecker.getInstance().isConnected(context);
    }

    /** Requests stop while the device is offline. */
    public boolean isStopRequestWithNoNet() {
        return !getNetStatus();
    }

    /** A request that runs when the gate lets it through. */
    public interface TaskCallBackRunnable {
        void taskTimeDown();
    }
}
