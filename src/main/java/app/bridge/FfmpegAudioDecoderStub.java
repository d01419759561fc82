/*
 * Empty final class; it defines no fields or methods.
 */
package app.bridge;

public final class FfmpegAudioDecoderStub {
}
