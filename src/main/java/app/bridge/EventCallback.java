/*
 * Single-method listener that receives a ListenerKey and an untyped parameter object for each
 * event.
 */
package app.bridge;

public interface EventCallback {
    void onEvent(ListenerKey key, Object params);
}
