/*
 * Adapts the eventbus library's AndroidComponents to this package's Logger2 and RequestHandler
 * once, at class loading; off Android the instance stays null.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.android.AndroidComponents;

import java.util.logging.Level;

/**
 * The Android parts of the event bus, when Android is there: its logger and its main-thread
 * handler. Built from the eventbus library's AndroidComponents.
 */
public final class PlatformComponents {
    /**
     * This is computed once in static init, so getInstance returns null whenever AndroidComponents
     * are unavailable, unless isAvailable is true.
     */
    private static final PlatformComponents implementation =
            ComponentUtils.isAndroidComponentsAvailable() ? from(ComponentUtils.createAndroidComponents()) : null;

    public final Logger2 logger;
    public final RequestHandler defaultHandler;

    public PlatformComponents(Logger2 logger, RequestHandler defaultHandler) {
        this.logger = logger;
        this.defaultHandler = defaultHandler;
    }

    public static boolean isAvailable() {
        return implementation != null;
    }

    public static PlatformComponents getInstance() {
        return implementation;
    }

    private static PlatformComponents from(final AndroidComponents components) {
        if (components == null) {
            return null;
        }
        Logger2 logger = new Logger2() {
            @Override
            public void logWithThrowable(Level level, String message, Throwable throwable) {
                // Both log forms forward unchanged to the library's logger.
                components.logger.log(level, message, throwable);
            }

            @Override
            public void log(Level level, String message) {
                components.logger.log(level, message);
            }
        };
        RequestHandler handler = new RequestHandler() {
            @Override
            public EventCallback handle(final EventDispatcher dispatcher) {
                // Each handle call makes its own Handler on the main looper.
                final Handler main = new Handler(Looper.getMainLooper());
                // The returned callback only posts, so the listener runs later on the main thread,
                // not inside the posting call.
                return (key, event) -> main.post(() -> dispatcher.invokeListener(key, event));
            }

            @Override
            public boolean isReady() {
                // True only when the calling thread is the main thread.
                return components.defaultMainThreadSupport.isMainThread();
            }
        };
        return new PlatformComponents(logger, handler);
    }
}
