/*
 * Exposes a static releasePool method whose body is empty, changing nothing.
 */
package app.bridge;

public final class PlayerPoolReleaser {

    public static void releasePool() {
    }
}
