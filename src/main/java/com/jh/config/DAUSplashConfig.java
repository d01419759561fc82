/*
 * Splash slot config. Its three-argument constructor also sets hotsplash, which otherwise stays at
 * the base record's default of 0.
 */
package com.jh.config;

public class DAUSplashConfig extends DAUAdzBaseConfig {
    public DAUSplashConfig() {
    }

    public DAUSplashConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }

    public DAUSplashConfig(int adzType, String adzCode, int hotsplash) {
        super(adzType, adzCode);
        this.hotsplash = hotsplash;
    }
}
