/*
 * One callback without arguments; the call itself is the whole message.
 */
package com.jh.listenser;

/**
 * Told when the collapsible banner could not be shown or was hidden, so the caller can fall back.
 */
public interface CollaspBannerShowListener {

    void onCollaspBannerResult();
}
