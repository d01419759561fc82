package app.bridge;

/**
 * One recorded log call, as kept by a {@link QueueingLogger} and replayed through
 * {@link DelegatingLogger#logEvent}.
 */
public interface LogEntry {
}
