/*
 * Wraps Executable.execute so that any Throwable, errors included, becomes a false result instead
 * of propagating.
 */
package app.bridge;

import io.bidmachine.util.Executable;

/**
 * The default executeSafely of BidMachine's Executable.
 */
public final class ExecutableHelper {
    private ExecutableHelper() {
    }

    /** Runs execute; true when it returned, false when it threw. */
    public static boolean executeSafely(Executable executable, Object obj) {
        try {
            executable.execute(obj);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
