/*
 * Callback receiving a Long value together with an integer progress.
 */
package app.bridge;

public interface ProgressListener {
    void onProgress(Long value, int progress);
}
