/*
 * Builds a WindowInsetsAnimation from an insets type mask, an interpolator and a duration in
 * milliseconds; the constructor needs API 30 or later.
 */
package app.bridge;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createWindowInsetsAnimation(int mask, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(mask, interpolator, duration);
    }
}
