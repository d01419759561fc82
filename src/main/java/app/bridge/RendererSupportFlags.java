/*
 * Packs and unpacks renderer capability bits in one int. Each getter masks out one field: format
 * uses 7, adaptive 24, tunneling 32, hardware acceleration 64, decoder 384 and performance 3584.
 * combineFlags ORs its six arguments, and the create methods feed chosen values and constants into
 * it. isPlayable reads only the format field. For example, packed 396 gives format 4, adaptive 8
 * and decoder 384. The listener and release methods do nothing.
 */
package app.bridge;

import android.annotation.SuppressLint;

import io.bidmachine.media3.exoplayer.RendererCapabilities;

/**
 * 保留的兼容性工具。
 */
public final class RendererSupportFlags {

    @SuppressLint("WrongConstant")
    public static int getDecoderSupport(int packedFlags) {
        return packedFlags & 384;
    }

    @SuppressLint("WrongConstant")
    public static int getAdaptiveSupport(int packedFlags) {
        return packedFlags & 24;
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int decoderSupport, int decoderFallbackSupport,
        int hardwareAccelerationSupport, int performanceSupport, int adaptiveSupport, int tunnelingSupport) {
        return decoderSupport | decoderFallbackSupport | hardwareAccelerationSupport | performanceSupport
            | adaptiveSupport | tunnelingSupport;
    }

    public static int createFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int performanceSupport) {
        // combineFlags only ORs, so argument order does not matter and bit 128 is always set here.
        // For example, createFlags(4, 16, 32, 0) = 4|16|32|128 = 180, and
        // createFormatSupportFlags(4) gives 132.
        return combineFlags(formatSupport, adaptiveSupport, tunnelingSupport, 0, 128, performanceSupport);
    }

    @SuppressLint("WrongConstant")
    public static int getTunnelingSupport(int packedFlags) {
        return packedFlags & 32;
    }

    public static void setListener(RendererCapabilities rendererCapabilities,
        RendererCapabilities.Listener listener) {
        // no-op
    }

    public static void release(RendererCapabilities rendererCapabilities) {
        // no-op
    }

    public static boolean isPlayable(int support, boolean decoderRequired) {
        int formatSupport = getFormatSupport(support);
        // Format value 4 is always playable. Value 3 is playable only when decoderRequired is
        // true: support 131 has format 3, so it passes only with decoderRequired set, and any
        // other format value fails.
        if (formatSupport == 4) {
            return true;
        }
        return decoderRequired && formatSupport == 3;
    }

    public static int createAdaptiveFlags(int formatSupport, int adaptiveSupport, int performanceSupport) {
        // Also always sets 128, whereas createDecoderFlags adds no fixed bit.
        return combineFlags(formatSupport, adaptiveSupport, performanceSupport, 0, 128, 0);
    }

    public static int createDecoderFlags(int formatSupport, int adaptiveSupport, int hardwareAccelerationSupport,
        int performanceSupport, int tunnelingSupport) {
        return combineFlags(formatSupport, adaptiveSupport, hardwareAccelerationSupport, performanceSupport,
            tunnelingSupport, 0);
    }

    @SuppressLint("WrongConstant")
    public static int getHardwareAccelerationSupport(int packedFlags) {
        return packedFlags & 64;
    }

    @SuppressLint("WrongConstant")
    public static int getPerformanceSupport(int packedFlags) {
        return packedFlags & 3584;
    }

    public static int createFormatSupportFlags(int formatSupport) {
        return createFlags(formatSupport, 0, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int getFormatSupport(int packedFlags) {
        return packedFlags & 7;
    }
}
