/*
 * Derives stable cache file names from download URLs.
 */
package app.bridge;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Small helpers of the self-run ads.
 */
public class MiscUtils {

    /**
     * Cache file name of a download: the hex MD5 of its URL plus the given extension, so one URL
     * always maps to one file, e.g. ("https://a/b.mp4", ".mp4") gives "&lt;32 hex digits&gt;.mp4".
     */
    public static String getUrlFileName(String url, String extension) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so each byte gives
                // exactly two hex digits.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.append(extension).toString();
        } catch (Exception e) {
            // Without MD5, the name falls back to the hex of the URL's hashCode, which is still
            // fixed per URL but shorter.
            return Integer.toHexString(url.hashCode()) + extension;
        }
    }
}
