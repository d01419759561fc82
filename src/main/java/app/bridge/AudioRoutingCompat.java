/*
 * Casts an untyped object to AudioRouting.OnRoutingChangedListener; any other non-null object
 * throws ClassCastException.
 */
package app.bridge;

import android.media.AudioRouting;

public final class AudioRoutingCompat {
    public static AudioRouting.OnRoutingChangedListener toRoutingListener(final Object listener) {
        return (AudioRouting.OnRoutingChangedListener) listener;
    }
}
