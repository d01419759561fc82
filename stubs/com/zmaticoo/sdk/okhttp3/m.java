package com.zmaticoo.sdk.okhttp3;

/**
 * Stand-in for class m of the zMaticoo SDK's repackaged okhttp3 (the SDK is not served): only its
 * static instance a, which app.bridge.DnsResolver reads.
 */
public class m {
    public static final m a = new m();
}
