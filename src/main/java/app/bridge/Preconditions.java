/*
 * Throws IllegalArgumentException when condition is false, and formats the message with
 * String.format only in that case.
 */
package app.bridge;

class Preconditions {

    static void checkArgument(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }
}
