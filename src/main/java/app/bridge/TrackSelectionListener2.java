/*
 * TrackSelector.InvalidationListener that passes renderer capability changes, with itself, to
 * RendererInvalidationHelper and ignores track selection invalidation.
 */
package app.bridge;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

/**
 * Listener that, like DownloadHelper's own, does nothing when track selections are invalidated.
 */
public final class TrackSelectionListener2
    implements TrackSelector.InvalidationListener {

  /** Default constructor. */
  public TrackSelectionListener2() {}

  /**
   * Called when renderer capabilities change.
   *
   * @param renderer The changed renderer.
   */
  @Override
  public void onRendererCapabilitiesChanged(Renderer renderer) {
    // The listener passes itself along, so the helper can tell which listener the change came
    // from.
    RendererInvalidationHelper.onRendererInvalidated(this, renderer);
  }

  @Override
  public final void onTrackSelectionsInvalidated() {
  }
}
