/*
 * Callback set that mixes SurfaceHolder lifecycle events with SurfaceTexture resize and destroy
 * events.
 */
package app.bridge;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceCallback {

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height);

    /**
     * This is the only callback that returns a value; the implementer reports a boolean result
     * when the texture is destroyed.
     */
    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onSurfaceDestroyed(SurfaceHolder holder);

}
