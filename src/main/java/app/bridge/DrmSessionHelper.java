/*
 * Three DrmSessionManager operations that do nothing with their arguments: prepare and release
 * have empty bodies, and acquireSession ignores the manager, the dispatcher and the format and
 * always returns the shared EMPTY session reference.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessionHelper {
    public static void prepare(DrmSessionManager drmSessionManager) {
    }

    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager drmSessionManager, @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void release(DrmSessionManager drmSessionManager) {
    }
}
