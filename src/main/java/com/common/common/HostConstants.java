/*
 * Maps each server business to the lower-case name a request reports. CDN_ARCHIVE reports
 * "cdnarchive", without the underscore.
 */
package com.common.common;

/**
 * The server businesses the framework's requests belong to; a request names its business through
 * Volley's getBizName().
 */
public enum HostConstants {
    EVENT("event"),
    CLOUDARCHIVE("cloudarchive"),
    CDN_ARCHIVE("cdnarchive"),
    PAY("pay");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
