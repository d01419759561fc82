/*
 * A static no-op body for a track selector's renderer-invalidated callback: it takes the listener
 * and the renderer and does nothing.
 */
package app.bridge;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

/** The default method of media3's {@link TrackSelector.InvalidationListener}: nothing to do. */
public final class RendererInvalidationHelper {

  public static void onRendererInvalidated(TrackSelector.InvalidationListener listener, Renderer renderer) {}
}
