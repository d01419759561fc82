/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.ranklist;

public interface IRanklistCallback {
}
