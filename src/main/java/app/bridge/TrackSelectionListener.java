/*
 * An InvalidationListener whose track-selection invalidation calls DownloadHelper.iBg. A change in
 * renderer capabilities is passed to InvalidationListenerDefaults together with this listener.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.Renderer;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

public final class TrackSelectionListener implements TrackSelector.InvalidationListener {
  @Override
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        InvalidationListenerDefaults.onRendererCapabilitiesChanged(this, renderer);
    }

  @Override
    public final void onTrackSelectionsInvalidated() {
    DownloadHelper.iBg();
  }
}
