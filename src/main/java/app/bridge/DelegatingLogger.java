package app.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

import org.slf4j.helpers.NOPLogger;

/**
 * Forwards calls to the delegate once it is set; until then it uses a no-op logger or a queueing
 * fallback, chosen by nopWhenUnset.
 */
public class DelegatingLogger implements AppLogger {
    private Method logMethod;
    private Boolean logMethodResolved;
    /**
     * Volatile so a delegate set on one thread is seen by threads that are logging.
     */
    private volatile AppLogger delegate;
    private final String name;
    private Queue<LogEvent> eventQueue;
    private QueueingLogger fallbackLogger;
    private final boolean nopWhenUnset;

    public DelegatingLogger(String lname, Queue<LogEvent> q, boolean nop) {
        name = lname;
        eventQueue = q;
        nopWhenUnset = nop;
    }

    @Override
    public void debug(String msg, Throwable t) {
        getLogger().debug(msg, t);
    }

    /**
     * Identity is the name alone; hashCode matches this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DelegatingLogger that = (DelegatingLogger) o;

        return name.equals(that.name);
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public boolean isDelegateNop() {
        return delegate instanceof NOPLogger;
    }

    public boolean isDelegateMissing() {
        return delegate == null;
    }

    public void setDelegate(AppLogger delegate) {
        this.delegate = delegate;
    }

    // Looks up the delegate's log(LogEntry) method once via reflection and caches the result
    public boolean hasLogMethod() {
        // The lookup runs against the first delegate only; a later setDelegate does not clear the
        // cached result.
        if (logMethodResolved != null) {
            return logMethodResolved;
        }
        try {
            logMethod = delegate.getClass().getMethod("log", LogEntry.class);
            logMethodResolved = true;
        } catch (NoSuchMethodException e) {
            logMethodResolved = false;
        }
        return logMethodResolved;
    }

    public void logEvent(LogEntry event) {
        // Reflection failures are caught and the event is dropped.
        if (hasLogMethod()) {
            try {
                logMethod.invoke(delegate, event);
            } catch (IllegalAccessException e) {

            } catch (IllegalArgumentException e) {

            } catch (InvocationTargetException e) {

            }
        } else {
            // No log method,
            // do nothing
        }
    }

    AppLogger getLogger() {
        if (delegate != null) {
            return delegate;
        } else if (nopWhenUnset) {
            return NOPLogger.NOP_LOGGER;
        }

        return getFallbackLogger();
    }

    /**
     * Built on first use and then reused, so this instance keeps one queueing logger.
     */
    private AppLogger getFallbackLogger() {
        if (fallbackLogger == null) {
            fallbackLogger = new QueueingLogger(this, eventQueue);
        }
        return fallbackLogger;
    }

    @Override
    public boolean isTraceEnabled() {
        return getLogger().isTraceEnabled();
    }

    @Override
    public void trace(String msg) {
        getLogger().trace(msg);
    }

    @Override
    public void warn(String msg) {
        getLogger().warn(msg);
    }
}
