/*
 * Holds one mutable static flag, false by default; the private constructor blocks instances.
 */
package app.bridge;

/**
 * Debug switches.
 */
public final class DebugConfig {
    /** When set, caught exceptions are printed. */
    public static boolean debugEnabled;

    private DebugConfig() {
    }
}
