/*
 * One shared instance. Its single method checks the type code and then builds a fresh Cipher on
 * each call, so calls share no cipher state.
 */
package com.common.common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's environment calls. jniCall("3", text) encrypts request data for the framework's
 * servers: AES/ECB/PKCS5Padding with the request key, as Base64 text (null on failure). The key
 * is a placeholder, like the servers' own keys in the code.
 */
public class UserAppEnv {
    private static final String TAG = "COM-UserAppEnv";
    private static final String REQUEST_KEY = "REPLACE_ENV_KEY_";
    private static final UserAppEnv appEnv = new UserAppEnv();

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    public String jniCall(String type, String data) {
        // Any other type code gets null, with a warning in the log.
        if (!"3".equals(type)) {
            Log.w(TAG, "jniCall type not supported: " + type);
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long for AES. Otherwise init throws, and
            // the catch returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(REQUEST_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP puts the output on one line with no inserted newlines. Null data throws
            // inside the try, which also gives null.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "jniCall encrypt failed: " + e.getMessage());
            return null;
        }
    }
}
