/*
 * Holds a single static method that does nothing when called.
 */
package app.bridge;

public final class NoOpHelper3 {
    public static void noOp() {}
}
