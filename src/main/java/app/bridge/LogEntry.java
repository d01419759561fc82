package app.bridge;

import org.slf4j.event.LoggingEvent;

/**
 * One recorded log call, as kept by a {@link QueueingLogger} and replayed through
 * {@link DelegatingLogger#logEvent}.
 */
public interface LogEntry extends LoggingEvent {
}
