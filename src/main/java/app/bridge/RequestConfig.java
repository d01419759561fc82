/*
 * Holds per-request flags and handlers with defaults. Every instance starts on one shared static
 * cached thread pool, and the resolvers fall back when a field is unset.
 */
package app.bridge;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestConfig {
    /**
     * A single pool shared by every instance.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    RequestHandler primaryConfig;
    Logger2 fallbackConfig;
    boolean reportFailures = true;
    boolean reportMissing = true;
    boolean notifyFailures = true;
    boolean strictChecks;
    boolean failFast;
    boolean skipIndex;
    boolean notifyMissing = true;
    boolean inheritTypes = true;
    ExecutorService executor;
    List<RequestListener> listeners;

    RequestConfig() {
        this.executor = threadPool;
    }

    /**
     * An explicit handler wins; otherwise the platform default is used when available, else null,
     * which callers must handle.
     */
    RequestHandler resolvePrimaryConfig() {
        if (primaryConfig != null) return primaryConfig;
        return PlatformComponents.isAvailable() ? PlatformComponents.getInstance().defaultHandler : null;
    }

    /**
     * When no fallback is set, calls createLogger on every call.
     */
    Logger2 resolveFallbackConfig() {
        return fallbackConfig != null ? fallbackConfig : Logger2.LoggerFactory.createLogger();
    }
}
