/*
 * Creates a new, not yet completed, raw-typed CompletableFuture.
 */
package app.bridge;

import java.util.concurrent.CompletableFuture;

public final class FutureFactory {
    public static CompletableFuture newFuture() {
        return new CompletableFuture();
    }
}
