/*
 * Installs a JVM shutdown hook that stops the registered worker threads once their queued messages
 * are handled. Workers register in a static list from any context; start adds the hook only once
 * per instance, and each hook handles every registered thread.
 */
package com.common.newstatistic;

import android.content.Context;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On process exit, lets the upload threads finish the work already posted to them
 * (HandlerThread.quitSafely) and waits a short while for them.
 */
class NDQuitSafelyService {
    private static final Map<Context, NDQuitSafelyService> instances = new HashMap<>();
    /**
     * Shared by all instances; each SDK and upload scheduler adds its own thread here.
     */
    private static final List<HandlerThread> workers = new ArrayList<>();
    private boolean started;

    static NDQuitSafelyService getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            NDQuitSafelyService service = instances.get(app);
            if (service == null) {
                service = new NDQuitSafelyService();
                instances.put(app, service);
            }
            return service;
        }
    }

    static void register(HandlerThread worker) {
        synchronized (workers) {
            workers.add(worker);
        }
    }

    synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread("NDQuitSafelyService") {
            @Override
            public void run() {
                List<HandlerThread> copy;
                synchronized (workers) {
                    // Copied under the lock so that the loops below run without holding it.
                    copy = new ArrayList<>(workers);
                }
                for (HandlerThread worker : copy) {
                    // All threads are told to quit before any join, so they wind down in parallel;
                    // each join then waits at most 500 ms.
                    worker.quitSafely();
                }
                for (HandlerThread worker : copy) {
                    try {
                        worker.join(500);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait for the remaining threads.
                        return;
                    }
                }
            }
        });
    }
}
