package com.common.common;

/**
 * Minimal form (ads issue): only the members the ads files call. Online parameters are not loaded
 * here, so every one reads as empty.
 */
public class BaseActivityHelper {

    public static String getOnlineConfigParams(String key) {
        return "";
    }
}
