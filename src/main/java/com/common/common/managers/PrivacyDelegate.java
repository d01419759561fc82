/*
 * A single callback carrying a result code and a message.
 */
package com.common.common.managers;

/**
 * Told how the privacy prompt ended.
 */
public interface PrivacyDelegate {
    void onComplete(int code, String msg);
}
