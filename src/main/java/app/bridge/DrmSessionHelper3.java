/*
 * Static helpers for DrmSession references. swapSession moves a reference from one session to
 * another, and isReleased answers without looking at the session.
 */
package app.bridge;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSession;

/**
 * Static helpers for DrmSession references.
 */
public final class DrmSessionHelper3 {

  /**
   * Acquires the next session and releases the previous one.
   */
  public static void swapSession(@Nullable DrmSession previous, @Nullable DrmSession next) {
    if (previous == next) {
      // swapSession with same session is a no-op.
      return;
    }
    // Acquire the new session (increments its ref count).
    if (next != null) {
      // null is passed as the event dispatcher, so no event dispatcher is given to the session.
      next.acquire(null);
    }
    // Release the old session (decrements its ref count).
    if (previous != null) {
      previous.release(null);
    }
  }

  /**
   * Always returns false.
   */
  public static boolean isReleased(DrmSession session) {
    return false;
  }
}
