package com.applovin.sdk;

/** Stand-in for the configuration the AppLovin SDK hands back once started; nothing is read from it. */
public interface AppLovinSdkConfiguration {
}
