/*
 * Declares no methods, so implementing it requires no overrides.
 */
package com.common.route.certification;

public interface CertificationResultCallback {
}
