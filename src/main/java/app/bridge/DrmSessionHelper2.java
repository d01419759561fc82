/*
 * Swaps DRM session references by acquiring the new session before releasing the old one. Both
 * steps are skipped when the two are the same object, and each null side is skipped on its own.
 * The readiness check always reports false.
 */
package app.bridge;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.drm.DrmSession;

public final class DrmSessionHelper2 {
    public static void replaceSession(@Nullable DrmSession oldSession, @Nullable DrmSession newSession) {
        if (oldSession != newSession) {
            if (newSession != null) {
                newSession.acquire(null);
            }
            if (oldSession != null) {
                oldSession.release(null);
            }
        }
    }

    public static boolean isSessionReady(DrmSession drmSession) {
        return false;
    }
}
