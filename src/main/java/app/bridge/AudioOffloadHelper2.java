/*
 * Two static offload notifications for an ExoPlayer.AudioOffloadListener; both bodies are empty,
 * so the listener and flag go unused.
 */
package app.bridge;

import androidx.media3.exoplayer.ExoPlayer;

public final class AudioOffloadHelper2 {
    public static void onSleepingForOffload(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void onOffloadChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
