/*
 * Forwards a value change to a RangeSlider listener after casting the untyped slider; a
 * non-RangeSlider argument throws ClassCastException.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderDispatcher {
    public static void dispatchValueChange(RangeSlider.OnChangeListener listener, @NonNull Object slider, float value, boolean fromUser) {
        listener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
