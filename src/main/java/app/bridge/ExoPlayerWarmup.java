/*
 * Exposes a static warmUp method whose body is empty and keeps no state.
 */
package app.bridge;

public final class ExoPlayerWarmup {

    public static void warmUp() {
    }
}
