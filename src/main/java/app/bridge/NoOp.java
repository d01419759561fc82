/*
 * doNothing has an empty body, so calling it has no effect.
 */
package app.bridge;

public final class NoOp {
    public static void doNothing() {
    }
}
