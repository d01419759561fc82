/*
 * Slot config subclass that adds only constructors to the base slot record.
 */
package com.jh.config;

public class DAUNativeOverConfig extends DAUAdzBaseConfig {

    public DAUNativeOverConfig() {
    }

    public DAUNativeOverConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
