package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings. */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    /**
     * Only the flag is kept and nothing reads it, whereas the AppLovin SDK turns on verbose
     * logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
