/*
 * A call to noOp returns at once and touches no state.
 */
package app.bridge;

/**
 * Holds a method that does nothing.
 */
public final class NoOpHelper {
    public static void noOp() {}
}
