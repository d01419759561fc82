/*
 * Callback interface with paired start and stop notifications for implementers.
 */
package app.bridge;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
