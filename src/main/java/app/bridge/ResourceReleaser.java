/*
 * Exposes a static release method whose body is empty and holds no state.
 */
package app.bridge;

public final class ResourceReleaser {

    public static void release() {
    }
}
