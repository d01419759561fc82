/*
 * Declares no methods, so implementing it requires no overrides.
 */
package com.common.route.ge;

public interface InitializeCallBack {
}
