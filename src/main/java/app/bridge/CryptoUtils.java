/*
 * One static method builds a new Cipher per call, so concurrent calls share no cipher state. A
 * wrong key or iv length throws from init. A wrong key usually fails in doFinal with
 * BadPaddingException. Every failure reaches the caller through throws Exception.
 */
package app.bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts server answers: Base64 text of AES/CBC/PKCS5Padding cipher bytes, with the UTF-8 bytes
 * of key (16, 24 or 32 of them) and iv (16).
 */
public class CryptoUtils {
    public static String decrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // trim removes surrounding spaces and line breaks before Base64 decoding.
        byte[] plain = cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
