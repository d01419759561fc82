/*
 * A final class whose only member, noOp, is a static method that does nothing.
 */
package app.bridge;

public final class ReservedUtilThree {
    public static void noOp() {
    }
}
