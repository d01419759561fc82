package app.bridge;

/**
 * The environment an Ignite connection runs in.
 */
public interface IgniteEnvironment {
}
