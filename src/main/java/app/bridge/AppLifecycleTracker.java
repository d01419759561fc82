/*
 * One lazily created instance registers itself once, as the lifecycle callbacks of the first
 * non-null Application it is given, and counts started activities. Only start and stop do work. A
 * count rising from 0 to 1 tells every listener of the foreground, and one falling from 1 to 0
 * tells them of the background. Listeners sit in a copy-on-write list, so one added during
 * notification is not called in that round.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app between foreground and background by counting its started activities: the
 * first start brings it to the foreground, the last stop sends it to the background.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static volatile AppLifecycleTracker instance;
    /**
     * addListener refuses null and duplicates, so a listener is told at most once per change.
     */
    private final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Changed only by the lifecycle callbacks, which the platform delivers on the main thread.
     */
    private int startedCount;
    private Application application;

    /** The tracker; it follows the first application it is given (none yet: it waits for one). */
    public static AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker();
                }
            }
        }
        // Runs on every call, not just the first, so a call that passed null can be followed by
        // one with the real application.
        instance.follow(application);
        return instance;
    }

    private synchronized void follow(Application app) {
        // Later applications are ignored, so the callbacks are never registered twice.
        if (app != null && application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(AppLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: moving between two activities starts the new one before the old stops (count 1,
        // 2, 1), so no background event is sent in between.
        startedCount++;
        if (startedCount == 1) {
            for (AppLifecycleListener listener : listeners) {
                listener.onAppEnterForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop without a matching start is ignored, as when the tracker registered after an
        // activity had started; without this the count would go negative.
        if (startedCount <= 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            for (AppLifecycleListener listener : listeners) {
                listener.onAppEnterBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
