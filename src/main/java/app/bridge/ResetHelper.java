package app.bridge;

public final class ResetHelper {
    /**
     * reset changes no state and can be called any number of times.
     */
    public static void reset() {
        // No reset action needed
    }
}
