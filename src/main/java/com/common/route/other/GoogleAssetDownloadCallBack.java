/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.other;

public interface GoogleAssetDownloadCallBack {
}
