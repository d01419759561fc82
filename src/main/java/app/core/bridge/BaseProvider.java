package app.core.bridge;

/**
 * Marker of the route contracts that ServiceLocator finds providers for.
 */
public interface BaseProvider {
}
