/*
 * Declares no methods, so implementing it requires no overrides.
 */
package com.common.route.pay.callback;

public interface GetFixOrdersByPlatCallback {
}
