/*
 * Video slot config that adds only constructors to the base slot record.
 */
package com.jh.config;

public class DAUVideoConfig extends DAUAdzBaseConfig {

    public DAUVideoConfig() {
    }

    public DAUVideoConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
