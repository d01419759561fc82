/*
 * A static helper that ignores its listener and motion event and always returns false.
 */
package app.bridge;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class TouchEventNoOp {
    public static boolean onTouchEvent(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
