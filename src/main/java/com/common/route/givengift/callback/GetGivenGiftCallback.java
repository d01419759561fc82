/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.givengift.callback;

public interface GetGivenGiftCallback {
}
