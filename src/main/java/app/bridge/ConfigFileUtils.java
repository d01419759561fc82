/*
 * Static helpers, each keyed by a file name under getFilesDir. Writing and reading move UTF-8 text
 * and report failure with false or null. They log the exception message instead of throwing.
 * encode and decode are separate steps, so callers choose what text reaches writeFile.
 */
package app.bridge;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the online config in the app's files folder. Their contents are kept encoded
 * (encode/decode: Base64 of the UTF-8 text).
 */
class ConfigFileUtils {
    private static final String TAG = "COM-OnlineConfig";

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static boolean writeFile(Context context, String name, String content) {
        // FileOutputStream truncates an existing file, so the new text replaces the old whole;
        // try-with-resources closes the stream on both paths.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            // Any exception, such as an unwritable folder, gives false; nothing is rethrown.
            log("write " + name + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads 8 KB at a time; only the n bytes actually read are copied, so a short last
            // chunk adds no stale bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoded once from the full byte array, so a UTF-8 character split across two chunks
            // still comes out whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log("read " + name + " failed: " + e.getMessage());
            return null;
        }
    }

    static boolean fileExists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    static boolean deleteFile(Context context, String name) {
        // File.delete returns false both when the file is missing and when deletion fails.
        return new File(context.getFilesDir(), name).delete();
    }

    static String encode(String text) {
        // NO_WRAP keeps the output on one line; e.g. "hi" becomes "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static String decode(String text) {
        // DEFAULT decoding accepts line breaks, so wrapped and unwrapped text both decode; invalid
        // Base64 throws IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
