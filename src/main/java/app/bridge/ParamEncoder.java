/*
 * Two stateless helpers for building signed request parameters.
 */
package app.bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request parameter coding: encode gives URL- and file-name-safe Base64 of the UTF-8 text (no
 * padding, no line breaks); sign gives the lower-case hex MD5 of the text.
 */
public class ParamEncoder {
    public static String encode(String text) {
        if (text == null) {
            // Null encodes to "", while sign has no such check and throws on null.
            return "";
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/'; "hi" gives "aGk".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String sign(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The 16 digest bytes give 32 hex characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
