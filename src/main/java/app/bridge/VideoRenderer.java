package app.bridge;

/**
 * The surface a {@link VideoPlayerController} renders to.
 */
public interface VideoRenderer {
}
