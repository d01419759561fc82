/*
 * Routes each event to its listener key by one of two paths. postAsync hands it to an EventPoster
 * built over this dispatcher. postMain either calls the listener at once or hands the event to the
 * poster that the RequestHandler returns. Both paths end in invokeListener, which calls the key
 * and logs what the listener throws instead of rethrowing it. The executor, logger and main
 * handler all come from the RequestConfig at construction and never change.
 */
package app.bridge;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * The bus the posters are made for: it runs posted events on its executor or the main thread and
 * hands each to its listener.
 */
public class EventDispatcher {
    private final ExecutorService executor;
    private final Logger2 logger;
    private final RequestHandler mainHandler;
    private final EventCallback asyncPoster;
    private final EventCallback mainPoster;

    public EventDispatcher() {
        this(new RequestConfig());
    }

    EventDispatcher(RequestConfig config) {
        executor = config.executor;
        logger = config.resolveFallbackConfig();
        mainHandler = config.resolvePrimaryConfig();
        asyncPoster = new EventPoster(this);
        // Without a main handler there is no main poster; postMain never reaches it then, because
        // it tests mainHandler first.
        mainPoster = mainHandler != null ? mainHandler.handle(this) : null;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Logger2 getLogger() {
        return logger;
    }

    /** Hands the event to the listener on a thread of the executor. */
    public void postAsync(ListenerKey key, Object event) {
        asyncPoster.onEvent(key, event);
    }

    /** Hands the event to the listener on the main thread; at once when already there or none is known. */
    public void postMain(ListenerKey key, Object event) {
        // When the handler reports ready, or there is none, the listener runs synchronously on the
        // calling thread.
        if (mainHandler == null || mainHandler.isReady()) {
            invokeListener(key, event);
        } else {
            mainPoster.onEvent(key, event);
        }
    }

    void invokeListener(PendingEvent pending) {
        ListenerKey key = pending.key;
        Object event = pending.event;
        // The key and event are copied out first, so nothing is read from the pending object after
        // it has gone to release.
        PendingEvent.release(pending);
        invokeListener(key, event);
    }

    void invokeListener(ListenerKey key, Object event) {
        try {
            key.invoke(event);
        } catch (InvocationTargetException e) {
            // An exception thrown by the listener arrives wrapped; its cause is logged at SEVERE,
            // and the caller continues.
            logger.logWithThrowable(Level.SEVERE, "Could not dispatch event: " + event.getClass()
                    + " to listener " + key, e.getCause());
        } catch (IllegalAccessException e) {
            // An access failure means the listener method cannot be called at all, so it is
            // rethrown unchecked instead of logged.
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
