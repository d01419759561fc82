/*
 * Three static offload notification methods whose bodies are empty, so calling any of them has no
 * effect and the listener passed in is never called.
 */
package app.bridge;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadHelper {
    public static void notifySleepingChanged(ExoPlayer.AudioOffloadListener listener, boolean enabled) {
    }

    public static void notifyOffloadSchedulingChanged(ExoPlayer.AudioOffloadListener listener, boolean enabled) {
    }

    public static void notifyOffloadChanged(ExoPlayer.AudioOffloadListener listener, boolean enabled) {
    }
}
