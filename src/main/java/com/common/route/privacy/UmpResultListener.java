/*
 * One call with no arguments, so it signals only that a result arrived.
 */
package com.common.route.privacy;

public interface UmpResultListener {
    void onResult();
}
