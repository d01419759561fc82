/*
 * A pass-through: text, key and iv go to CryptoUtils.decrypt unchanged, and its exceptions
 * propagate.
 */
package app.bridge;

/**
 * The pay helpers' name for CryptoUtils.decrypt.
 */
public class CipherUtil {
    public static String decrypt(String text, String key, String iv) throws Exception {
        return CryptoUtils.decrypt(text, key, iv);
    }
}
