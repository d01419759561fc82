/*
 * Icon slot config that adds only constructors to the base slot record.
 */
package com.jh.config;

public class DAUIconConfig extends DAUAdzBaseConfig {

    public DAUIconConfig() {
    }

    public DAUIconConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
