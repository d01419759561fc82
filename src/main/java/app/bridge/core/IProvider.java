package app.bridge.core;

/**
 * Marker of a provider contract (com.common.route.*), the other name of
 * app.core.bridge.BaseProvider: app.bridge.ServiceLocator finds the implementations of either.
 */
public interface IProvider {
}
