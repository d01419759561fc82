/*
 * Extends the slf4j LegacyAbstractLogger so that every trace, debug, info, warn and error call
 * reaches handleNormalizedLoggingCall, which stores it as a LogEvent in the queue it was given.
 */
package app.bridge;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;

import java.util.Queue;

/**
 * Records every log call of a {@link DelegatingLogger} that has no delegate yet as a
 * {@link LogEvent} in the queue, to be replayed later. Every level is enabled.
 */
public class QueueingLogger extends LegacyAbstractLogger {
    private final DelegatingLogger logger;
    private final Queue<LogEvent> eventQueue;

    public QueueingLogger(DelegatingLogger logger, Queue<LogEvent> eventQueue) {
        this.logger = logger;
        // name is the inherited slf4j logger field; copying it makes recorded events carry the
        // delegating logger's name.
        this.name = logger.getName();
        this.eventQueue = eventQueue;
    }

    @Override
    public boolean isTraceEnabled() {
        // Every level reports enabled, so no call is dropped before it is recorded.
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] args, Throwable throwable) {
        LogEvent event = new LogEvent();
        // Time and thread name are taken at the call, so they describe the original call, not a
        // later replay.
        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setNode(logger);
        event.setName(name);
        event.setMarker(marker);
        event.setMessage(msg);
        event.setTag(Thread.currentThread().getName());
        // Arguments are kept as references, and the message is left unformatted.
        event.setArgs(args);
        event.setThrowable(throwable);
        eventQueue.add(event);
    }
}
