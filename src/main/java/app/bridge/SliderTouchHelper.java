/*
 * Static helpers that cast obj to RangeSlider and forward a start or stop tracking touch to the
 * listener; any other obj throws ClassCastException.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class SliderTouchHelper {

    public static void notifyStopTracking(RangeSlider.OnSliderTouchListener listener, @NonNull Object obj) {
        listener.onStopTrackingTouch((RangeSlider) obj);
    }

    public static void notifyStartTracking(RangeSlider.OnSliderTouchListener listener, @NonNull Object obj) {
        listener.onStartTrackingTouch((RangeSlider) obj);
    }

}
