/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.externalpurchase.callback;

public interface ExternalPurchaseCallback {
}
