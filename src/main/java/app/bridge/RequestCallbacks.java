/*
 * A holder class that cannot be instantiated, for the empty Callback interface.
 */
package app.bridge;

/**
 * Callbacks of a video ad request.
 */
public final class RequestCallbacks {
    private RequestCallbacks() {
    }

    /** One party waiting for a request. */
    public interface Callback {
    }
}
