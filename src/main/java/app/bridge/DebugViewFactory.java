/*
 * The static initializer only copies DebugViewProvider.NONE into a local, and
 * getDebugPreviewSurfaceView returns null for any size.
 */
package app.bridge;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

public final class DebugViewFactory {
    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }

    public static SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return null;
    }
}
