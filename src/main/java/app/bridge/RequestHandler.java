package app.bridge;

/**
 * The interface Request handler.
 */
public interface RequestHandler {
    /**
     * Handle event callback.
     *
     * @param request the request
     * @return the event callback
     */
    EventCallback handle(EventDispatcher request);

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    boolean isReady();
}
