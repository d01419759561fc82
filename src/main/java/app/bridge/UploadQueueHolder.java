/*
 * Holds one lazily made request queue behind static synchronized methods. cancelAll and release do
 * nothing when no queue exists. After release, the next getUploadQueue makes a new queue.
 */
package app.bridge;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * The queue of the feedback picture uploads, apart from the app-wide one, so that leaving the
 * feedback screen can cancel and release it.
 */
public class UploadQueueHolder {
    private static RequestQueue uploadQueue;

    /**
     * The context argument plays no part in building the queue.
     */
    public static synchronized RequestQueue getUploadQueue(Context context) {
        if (uploadQueue == null) {
            uploadQueue = new RequestQueue();
        }
        return uploadQueue;
    }

    public static synchronized void cancelAll(Object tag) {
        if (uploadQueue != null) {
            uploadQueue.cancelAll(tag);
        }
    }

    public static synchronized void release() {
        if (uploadQueue != null) {
            uploadQueue.stop();
            uploadQueue = null;
        }
    }
}
