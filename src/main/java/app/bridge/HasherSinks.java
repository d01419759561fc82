/*
 * Feeds bytes, numbers, booleans, chars and text into a Guava Hasher. The hash depends on call
 * order, so putInt(1) then putInt(2) differs from the reverse.
 */
package app.bridge;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Static forwarders to the put methods on Hasher. Each returns whatever the Hasher call
 * returns, and callers may ignore it.
 */
public final class HasherSinks {
    @CanIgnoreReturnValue
    public static PrimitiveSink putByte(Hasher hasher, byte b) {
        return hasher.putByte(b);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putBytes(Hasher hasher, byte[] bytes) {
        return hasher.putBytes(bytes);
    }

    /**
     * Hashes only bytes offset to offset+length-1. Guava throws IndexOutOfBoundsException when
     * that range leaves the array.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putBytesRange(Hasher hasher, byte[] bytes, int offset, int length) {
        return hasher.putBytes(bytes, offset, length);
    }

    /**
     * Consumes the buffer's remaining bytes and leaves its position at its limit, so the buffer
     * must be rewound to hash it again.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putBytes(Hasher hasher, ByteBuffer buffer) {
        return hasher.putBytes(buffer);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putShort(Hasher hasher, short value) {
        return hasher.putShort(value);
    }

    /**
     * Guava writes multibyte numbers little-endian, so putInt(1) adds the bytes 01 00 00 00.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putInt(Hasher hasher, int value) {
        return hasher.putInt(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putLong(Hasher hasher, long value) {
        return hasher.putLong(value);
    }

    /**
     * Floats and doubles hash their raw bit patterns, so 0.0 and -0.0 give different hashes.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putFloat(Hasher hasher, float value) {
        return hasher.putFloat(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putDouble(Hasher hasher, double value) {
        return hasher.putDouble(value);
    }

    /**
     * Adds one byte: 1 for true and 0 for false.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putBoolean(Hasher hasher, boolean value) {
        return hasher.putBoolean(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putChar(Hasher hasher, char value) {
        return hasher.putChar(value);
    }

    /**
     * Adds each char as two bytes with no charset, so the result differs from putString with UTF-8
     * for the same text.
     */
    @CanIgnoreReturnValue
    public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence value) {
        return hasher.putUnencodedChars(value);
    }

    @CanIgnoreReturnValue
    public static PrimitiveSink putString(Hasher hasher, CharSequence value, Charset charset) {
        return hasher.putString(value, charset);
    }
}
