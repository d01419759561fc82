/*
 * Prints an exception's stack trace only while DebugConfig.debugEnabled is true; otherwise nothing
 * happens.
 */
package app.bridge;

public class ErrorLogger {
    public static void logException(Exception e) {
        if (DebugConfig.debugEnabled) {
            e.printStackTrace();
        }
    }
}
