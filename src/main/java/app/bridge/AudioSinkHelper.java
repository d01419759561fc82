/*
 * Gives static helpers that take a media3 AudioSink and leave it untouched: each setter ignores
 * its arguments, and getOffloadSupport always returns DEFAULT_UNSUPPORTED whatever the format. The
 * RequiresApi annotations only tell lint which API level a caller needs, since the bodies make no
 * platform calls.
 */
package app.bridge;

import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioSinkHelper {
    public static void resetSink(AudioSink sink) {
    }

    /**
     * Ignores both arguments and always reports offload as unsupported, so no format is ever
     * treated as offloadable through this helper.
     */
    public static AudioOffloadSupport getOffloadSupport(AudioSink sink, Format format) {
        return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
    }

    public static void setPlayerId(AudioSink sink, @Nullable PlayerId playerId) {
    }

    @RequiresApi(29)
    public static void setStreamParams(AudioSink sink, int streamType, int streamVolume) {
    }

    @RequiresApi(29)
    public static void setOffloadMode(AudioSink sink, int offloadMode) {
    }

    @RequiresApi(23)
    public static void setPreferredDevice(AudioSink sink, @Nullable AudioDeviceInfo audioDeviceInfo) {
    }

    public static void setBufferDuration(AudioSink sink, long bufferDuration) {
    }

    public static void setClock(AudioSink sink, Clock clock) {
    }
}
