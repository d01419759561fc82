/*
 * Static helpers for SimpleSafeRunnable. The error hook has an empty body, so a Throwable passed
 * to it is neither rethrown nor logged.
 */
package app.bridge;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.utils.SimpleSafeRunnable;

public final class SafeRunnables {
    @CallSuper
    public static void runSafely(SimpleSafeRunnable simpleSafeRunnable) {
        // All of the work is delegated to RunnableHelper.
        RunnableHelper.runSafely(simpleSafeRunnable);
    }

    /**
     * Declares throws Throwable, yet the empty body never throws.
     */
    public static void onRunnableError(SimpleSafeRunnable simpleSafeRunnable, @NonNull Throwable th) throws Throwable {
    }
}
