/*
 * An empty interface; the mediation route passes an anonymous instance for NATIVE_OVER.
 */
package com.jh.listenser;

public interface DAUNativeOverAdsListener {
}
