/*
 * Runs getSharedPreferences on one background thread, so loads happen one at a time in submission
 * order; Future.get on the result blocks until that file is loaded.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Opens preference files off the caller's thread; the Future gives the loaded file.
 */
class PreferenceLoader {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    Future<SharedPreferences> loadPreferences(final Context context, final String name) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        // The task itself is returned, so its Future completes when the executor runs it.
        executor.execute(task);
        return task;
    }
}
