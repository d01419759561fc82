/*
 * Exposes one static startup method, and its body performs no work.
 */
package app.bridge;

public final class AppStartupHelper {

    public static void startup() {
    }
}
