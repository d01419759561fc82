/*
 * A static run method whose body is empty, so calling it does nothing.
 */
package app.bridge;

public final class NoopTaskHelper {
    public static void run() {
        // No operation
    }
}
