package com.common.route.pay.callback;

/**
 * Callback type of the PayProvider contract; nothing in the framework calls it.
 */
public interface CertificationDelegate {
}
