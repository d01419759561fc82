/*
 * Banner slot config that adds only constructors to the base slot record.
 */
package com.jh.config;

public class DAUBannerConfig extends DAUAdzBaseConfig {

    public DAUBannerConfig() {
    }

    public DAUBannerConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
