package com.common.common.managers;

public interface PrivacyDelegate {
    void onComplete(int code, String msg);
}
