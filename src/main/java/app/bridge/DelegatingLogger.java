/*
 * Implements the SLF4J Logger by sending every call to the logger picked by getLogger at call
 * time. That logger is the delegate once setDelegate has supplied one. Before that it is NOPLogger
 * when nopWhenUnset is true, or else a QueueingLogger built on this instance and eventQueue.
 * Equality and hashing go by name alone. logEvent sends a single event to the delegate's public
 * log(LoggingEvent) method through reflection, and the lookup for that method runs only once.
 */
package app.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.LoggingEvent;
import org.slf4j.helpers.NOPLogger;

public class DelegatingLogger implements Logger {
    /**
     * The delegate's public log(LoggingEvent) method, or null until hasLogMethod has found it.
     */
    private Method logMethod;
    /**
     * Null means no lookup has run yet. Once it is true or false, that value is returned as it
     * stands, even if setDelegate later replaces the delegate.
     */
    private Boolean logMethodResolved;
    /**
     * Volatile, so a delegate set on one thread is seen by calls made on other threads. It is null
     * until setDelegate runs.
     */
    private volatile Logger delegate;
    private final String name;
    /**
     * This class only passes the queue on to the QueueingLogger fallback.
     */
    private Queue<LogEvent> eventQueue;
    /**
     * Built by the first call that needs it, then reused for the life of this instance.
     */
    private QueueingLogger fallbackLogger;
    /**
     * When no delegate is set, true chooses NOPLogger over the queueing fallback.
     */
    private final boolean nopWhenUnset;

    /**
     * No delegate is set here, so calls go to NOPLogger or the fallback until setDelegate is
     * called.
     */
    public DelegatingLogger(String lname, Queue<LogEvent> q, boolean nop) {
        name = lname;
        eventQueue = q;
        nopWhenUnset = nop;
    }

    @Override
    public void debug(String msg, Throwable t) {
        // This method and every logging method below look up their target through getLogger on
        // each call, so a later setDelegate takes effect without building a new logger.
        getLogger().debug(msg, t);
    }

    /**
     * Two loggers are equal when they have the same runtime class and the same name, whatever
     * their delegate, queue or nop flag. A subclass instance never equals a base instance.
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
        // Uses only the name, to match equals.
        return name.hashCode();
    }

    public boolean isDelegateNop() {
        // Returns false while no delegate is set, because instanceof on null is false.
        return delegate instanceof NOPLogger;
    }

    public boolean isDelegateMissing() {
        return delegate == null;
    }

    /**
     * Passing null sends later calls back to the NOPLogger or fallback path.
     */
    public void setDelegate(Logger delegate) {
        this.delegate = delegate;
    }

    // Looks up the delegate's log(LoggingEvent) method once via reflection and caches the result
    public boolean hasLogMethod() {
        if (logMethodResolved != null) {
            return logMethodResolved;
        }
        try {
            // getMethod searches the delegate's runtime class for a public method, inherited ones
            // included, whose single parameter is exactly LoggingEvent. A delegate must be set
            // before this runs.
            logMethod = delegate.getClass().getMethod("log", LoggingEvent.class);
            logMethodResolved = true;
        } catch (NoSuchMethodException e) {
            logMethodResolved = false;
        }
        return logMethodResolved;
    }

    /**
     * Passes the event to the delegate's log method when one was found. Otherwise the call does
     * nothing.
     */
    public void logEvent(LogEntry event) {
        if (hasLogMethod()) {
            try {
                // Access, argument and invocation failures are all caught and dropped, so an
                // exception thrown inside the delegate's log never reaches the caller.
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

    /**
     * The checks run in this order: a set delegate wins, then NOPLogger if nopWhenUnset is true,
     * then the fallback. For example, with nopWhenUnset false and no delegate, info("x") goes to
     * the QueueingLogger.
     */
    Logger getLogger() {
        if (delegate != null) {
            return delegate;
        } else if (nopWhenUnset) {
            return NOPLogger.NOP_LOGGER;
        }

        return getFallbackLogger();
    }

    /**
     * The QueueingLogger is created once from this instance and eventQueue, and setDelegate does
     * not rebuild it.
     */
    private Logger getFallbackLogger() {
        if (fallbackLogger == null) {
            fallbackLogger = new QueueingLogger(this, eventQueue);
        }
        return fallbackLogger;
    }

    @Override
    public boolean isTraceEnabled() {
        // Level checks report the state of whichever logger getLogger returns now. NOPLogger
        // reports every level as disabled.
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

    @Override
    public void trace(String format, Object arg1) {
        getLogger().trace(format, arg1);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        getLogger().trace(format, arg1, arg2);
    }

    @Override
    public void trace(String format, Object... arguments) {
        getLogger().trace(format, arguments);
    }

    @Override
    public void trace(String msg, Throwable t) {
        getLogger().trace(msg, t);
    }

    @Override
    public boolean isTraceEnabled(Marker marker) {
        // The Marker overloads pass the marker through unchanged, and any filtering by marker is
        // left to the target logger.
        return getLogger().isTraceEnabled(marker);
    }

    @Override
    public void trace(Marker marker, String msg) {
        getLogger().trace(marker, msg);
    }

    @Override
    public void trace(Marker marker, String format, Object arg1) {
        getLogger().trace(marker, format, arg1);
    }

    @Override
    public void trace(Marker marker, String format, Object arg1, Object arg2) {
        getLogger().trace(marker, format, arg1, arg2);
    }

    @Override
    public void trace(Marker marker, String format, Object... arguments) {
        getLogger().trace(marker, format, arguments);
    }

    @Override
    public void trace(Marker marker, String msg, Throwable t) {
        getLogger().trace(marker, msg, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    @Override
    public void debug(String msg) {
        getLogger().debug(msg);
    }

    @Override
    public void debug(String format, Object arg1) {
        getLogger().debug(format, arg1);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        getLogger().debug(format, arg1, arg2);
    }

    @Override
    public void debug(String format, Object... arguments) {
        getLogger().debug(format, arguments);
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return getLogger().isDebugEnabled(marker);
    }

    @Override
    public void debug(Marker marker, String msg) {
        getLogger().debug(marker, msg);
    }

    @Override
    public void debug(Marker marker, String format, Object arg1) {
        getLogger().debug(marker, format, arg1);
    }

    @Override
    public void debug(Marker marker, String format, Object arg1, Object arg2) {
        getLogger().debug(marker, format, arg1, arg2);
    }

    @Override
    public void debug(Marker marker, String format, Object... arguments) {
        getLogger().debug(marker, format, arguments);
    }

    @Override
    public void debug(Marker marker, String msg, Throwable t) {
        getLogger().debug(marker, msg, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return getLogger().isInfoEnabled();
    }

    @Override
    public void info(String msg) {
        getLogger().info(msg);
    }

    @Override
    public void info(String format, Object arg1) {
        getLogger().info(format, arg1);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        getLogger().info(format, arg1, arg2);
    }

    @Override
    public void info(String format, Object... arguments) {
        getLogger().info(format, arguments);
    }

    @Override
    public void info(String msg, Throwable t) {
        getLogger().info(msg, t);
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return getLogger().isInfoEnabled(marker);
    }

    @Override
    public void info(Marker marker, String msg) {
        getLogger().info(marker, msg);
    }

    @Override
    public void info(Marker marker, String format, Object arg1) {
        getLogger().info(marker, format, arg1);
    }

    @Override
    public void info(Marker marker, String format, Object arg1, Object arg2) {
        getLogger().info(marker, format, arg1, arg2);
    }

    @Override
    public void info(Marker marker, String format, Object... arguments) {
        getLogger().info(marker, format, arguments);
    }

    @Override
    public void info(Marker marker, String msg, Throwable t) {
        getLogger().info(marker, msg, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return getLogger().isWarnEnabled();
    }

    @Override
    public void warn(String format, Object arg1) {
        getLogger().warn(format, arg1);
    }

    @Override
    public void warn(String format, Object... arguments) {
        getLogger().warn(format, arguments);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        getLogger().warn(format, arg1, arg2);
    }

    @Override
    public void warn(String msg, Throwable t) {
        getLogger().warn(msg, t);
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return getLogger().isWarnEnabled(marker);
    }

    @Override
    public void warn(Marker marker, String msg) {
        getLogger().warn(marker, msg);
    }

    @Override
    public void warn(Marker marker, String format, Object arg1) {
        getLogger().warn(marker, format, arg1);
    }

    @Override
    public void warn(Marker marker, String format, Object arg1, Object arg2) {
        getLogger().warn(marker, format, arg1, arg2);
    }

    @Override
    public void warn(Marker marker, String format, Object... arguments) {
        getLogger().warn(marker, format, arguments);
    }

    @Override
    public void warn(Marker marker, String msg, Throwable t) {
        getLogger().warn(marker, msg, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return getLogger().isErrorEnabled();
    }

    @Override
    public void error(String msg) {
        getLogger().error(msg);
    }

    @Override
    public void error(String format, Object arg1) {
        getLogger().error(format, arg1);
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {
        getLogger().error(format, arg1, arg2);
    }

    @Override
    public void error(String format, Object... arguments) {
        getLogger().error(format, arguments);
    }

    @Override
    public void error(String msg, Throwable t) {
        getLogger().error(msg, t);
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return getLogger().isErrorEnabled(marker);
    }

    @Override
    public void error(Marker marker, String msg) {
        getLogger().error(marker, msg);
    }

    @Override
    public void error(Marker marker, String format, Object arg1) {
        getLogger().error(marker, format, arg1);
    }

    @Override
    public void error(Marker marker, String format, Object arg1, Object arg2) {
        getLogger().error(marker, format, arg1, arg2);
    }

    @Override
    public void error(Marker marker, String format, Object... arguments) {
        getLogger().error(marker, format, arguments);
    }

    @Override
    public void error(Marker marker, String msg, Throwable t) {
        getLogger().error(marker, msg, t);
    }
}
