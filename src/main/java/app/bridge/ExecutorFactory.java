/*
 * Builds single-thread scheduled executors. Each has one thread, which carries the given name and
 * is a daemon, so an idle executor does not keep the JVM from exiting.
 */
package app.bridge;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Executors of the ads area, with named daemon threads.
 */
public class ExecutorFactory {

    public static ScheduledExecutorService createScheduledExecutor(final String name) {
        return Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
