package app.bridge.core;

/**
 * Base of the route contracts that ServiceLocator hands out.
 */
public interface IProvider {
}
