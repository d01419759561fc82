package app.bridge;

/**
 * What a {@link VideoPlayerController} plays.
 */
public interface VideoInfo {
}
