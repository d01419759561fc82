package com.common.route.externalpurchase.callback;

/**
 * Callback type of the PayProvider contract; nothing in the framework calls it.
 */
public interface ExternalPurchaseCallback {
}
