/*
 * decode returns the UTF-8 bytes of its argument; a null argument throws NullPointerException.
 */
package app.bridge;

import java.nio.charset.StandardCharsets;

/**
 * Decoding step of ReverseTextCodec. The strings the code hides stay hidden in this build: no
 * decoder is written, the text comes back as its own bytes, still encoded.
 */
public class TextDecoder {
    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
