/*
 * Forwards to AudioRouting.getRoutedDevice on the given routing, which must be non-null.
 */
package app.bridge;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

public final class AudioRoutingHelper {

    public static AudioDeviceInfo getRoutedDevice(AudioRouting routing) {
        return routing.getRoutedDevice();
    }
}
