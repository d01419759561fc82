/*
 * Static form of the listener's optional callback: it takes the listener and the renderer and does
 * nothing with either.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.Renderer;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

/** The default method of BidMachine's media3 TrackSelector.InvalidationListener: nothing to do. */
public final class InvalidationListenerDefaults {

  public static void onRendererCapabilitiesChanged(TrackSelector.InvalidationListener listener, Renderer renderer) {}
}
