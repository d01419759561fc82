/*
 * Static attach, detach and attach-to-group hooks for an a_2 view; every body is empty, so calling
 * them has no effect.
 */
package app.bridge;

import android.view.ViewGroup;

public final class AdViewHelper {
    public static void onDetach(io.bidmachine.rendering.internal.a_2 adView) {
    }

    public static void attachToGroup(io.bidmachine.rendering.internal.a_2 adView, ViewGroup group) {
    }

    public static void onAttach(io.bidmachine.rendering.internal.a_2 adView) {
    }
}
