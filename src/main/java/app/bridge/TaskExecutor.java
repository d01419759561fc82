/*
 * Runs NamedTask work on a lazily built thread pool, wrapping each task as
 * TaskRunner(TaskOwner(task)) before submitting it. The pool keeps one core thread per available
 * processor, queues work in an unbounded LinkedBlockingQueue, and lets idle core threads exit
 * after 60 seconds. Its threads are named "Tasker Thread #1", "#2" and so on. The static settings
 * are read through package-private getters.
 */
package app.bridge;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tasker
 */
public class TaskExecutor {

    private static Context appContext;
    /**
     * Read once when the class loads, so later changes to the processor count do not resize the
     * pool.
     */
    private static int poolSize = Runtime.getRuntime().availableProcessors();
    private static int maxTaskCount = 400;
    private static ExecutorService executor;
    private static ThreadFactory threadFactory;
    private static boolean enabled = true;
    private static boolean flagSet = false;

    public static void setEnabled(boolean enabledValue) {
        enabled = enabledValue;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static ThreadFactory getThreadFactory() {
        if (threadFactory == null) {
            threadFactory = createThreadFactory();
        }
        return threadFactory;
    }

    private static ExecutorService createExecutor() {
        ThreadPoolExecutor executor;
        // Core and maximum sizes are equal and the queue is unbounded, so surplus tasks wait in
        // the queue rather than starting extra threads.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), TaskExecutor.getThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void execute(NamedTask task) {
        getExecutor().execute(new TaskRunner(new TaskOwner(task)));
    }

    static Context getAppContext() {
        return appContext;
    }

    static ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    static int getMaxTaskCount() {
        return maxTaskCount;
    }

    static boolean isFlagSet() {
        return flagSet;
    }

    private static ThreadFactory createThreadFactory() {
        return new ThreadFactory() {
            // The counter belongs to the single cached factory, so numbering continues across
            // every thread the pool creates.
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Tasker Thread #" + counter.getAndIncrement());
            }
        };
    }
}
