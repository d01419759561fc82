/*
 * Contract for a caller-driven video player. It covers setting a source and start position,
 * playback control (play, resume, pause, stop, seek, prepare), state and timing queries, mute and
 * looping, and listener registration. The nested interfaces define the progress, state, size and
 * mute callbacks. Implementations decide threading and the order in which callbacks fire.
 */
package app.bridge;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface VideoPlayerController {
    void setDataSource(boolean priority, String url);

    int getWidth();

    int getVideoRotation();

    void setAutoPlay(boolean muted, int id);

    void setStartPosition(long position);

    void play();

    void resume();

    void pause();

    void stop();

    /**
     * The flag selects whether the playback position is reset as well as stopping.
     */
    void stopAndReset(boolean resetPosition);

    void seekTo(long position);

    /**
     * Takes a position, unlike play, so preparation can begin at a given point.
     */
    void prepareAt(long position);

    boolean isFinished();

    boolean isPlaying();

    boolean isPrepared();

    boolean isBuffering();

    long getDuration();

    long getCurrentPosition();

    long getPlayedTime();

    long getBufferedPosition();

    boolean isMuted();

    void setMuted(boolean muted);

    void setLooping(boolean looping);

    boolean setRenderListener(GNk listener);

    void setVideoListener(GNk listener);

    void setSurfaceEnabled(boolean withAudio);

    VideoRenderer getRenderer();

    void setPlayerListener(PlayProgressListener listener);

    void setSizeListener(SizeListener listener);

    void setMuteListener(MuteListener listener);

    VideoInfo getVideoInfo();

    /**
     * Callback type registered through setPlayerListener; it reports progress with both the
     * current progress and the duration.
     */
    interface PlayProgressListener {
        void onBegin();

        void onProgressUpdate(long progress, long duration);

        void onTimeChanged(long duration, int timeType);

        void onBufferUpdate(long percent, int bufferTime);
    }

    interface PlayStateListener {
        void onStart();

        void onResume();

        void onProgress(long progress, long duration);

        void onStop();

        void onFinish();
    }

    /**
     * Registered through setSizeListener and given the new width and height.
     */
    interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * Registered through setMuteListener and told the new mute state.
     */
    interface MuteListener {
        void onMuted(boolean muted);
    }
}
