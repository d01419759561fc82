/*
 * Holds one static method, noop, which does nothing when called.
 */
package app.bridge;

public final class NoOpHelper2 {
    public static void noop() {
    }
}
