/*
 * Slot config subclass that adds only constructors to the base slot record.
 */
package com.jh.config;

public class DAUNatGameAdConfig extends DAUAdzBaseConfig {

    public DAUNatGameAdConfig() {
    }

    public DAUNatGameAdConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
