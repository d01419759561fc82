/*
 * Interstitial slot config that adds only constructors to the base slot record, nothing else.
 */
package com.jh.config;

public class DAUInterstitialConfig extends DAUAdzBaseConfig {

    public DAUInterstitialConfig() {
    }

    public DAUInterstitialConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
