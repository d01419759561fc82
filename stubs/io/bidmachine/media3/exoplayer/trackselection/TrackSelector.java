// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.trackselection;

import io.bidmachine.media3.exoplayer.Renderer;

public abstract class TrackSelector {

  public interface InvalidationListener {
    void onTrackSelectionsInvalidated();

    void onRendererCapabilitiesChanged(Renderer renderer);
  }
}
