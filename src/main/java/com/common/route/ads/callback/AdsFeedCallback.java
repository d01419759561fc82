/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.ads.callback;

public interface AdsFeedCallback {
}
