/*
 * Exposes a static warmUp method whose body is empty and keeps no state.
 */
package app.bridge;

public final class WarmupHelper {

    public static void warmUp() {
    }
}
