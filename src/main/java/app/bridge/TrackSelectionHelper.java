/*
 * Four static track selection hooks with no effect: the three notification methods have empty
 * bodies, and shouldCancelChunkLoad ignores its arguments and always returns false, so no chunk
 * load is cancelled through it.
 */
package app.bridge;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public final class TrackSelectionHelper {
  public static void notifyEnabled(ExoTrackSelection selection) {
  }

  public static void notifyDisabled(ExoTrackSelection selection) {
  }

  public static boolean shouldCancelChunkLoad(ExoTrackSelection selection,
      long chunkTimeMs,
      Chunk chunk,
      List availableChunks) {
    return false;
  }

  public static void notifyEnabledChanged(ExoTrackSelection selection, boolean enabled) {
  }
}
