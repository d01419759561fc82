/*
 * A lazily created singleton that exposes two string values for ad requests through plain getters.
 * The fields are volatile, so readers on any thread see the latest value written. Callers must
 * handle null.
 */
package com.jh.utils;

/**
 * Holds the encrypted source and payload values that ad requests pass on as they are (keys enm and
 * enc); null until the app has been given them.
 */
public class EncryptSouHelper {
    private static volatile EncryptSouHelper instance;
    private volatile String mSou;
    private volatile String mPl;

    public static EncryptSouHelper getInstance() {
        if (instance == null) {
            synchronized (EncryptSouHelper.class) {
                if (instance == null) {
                    instance = new EncryptSouHelper();
                }
            }
        }
        return instance;
    }

    public String getmSou() {
        return mSou;
    }

    public String getmPl() {
        return mPl;
    }
}
