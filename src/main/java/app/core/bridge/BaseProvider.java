package app.core.bridge;

/**
 * Marker of a provider contract (com.common.route.*): app.bridge.ServiceLocator finds the
 * implementations of any interface that extends it.
 */
public interface BaseProvider {
}
