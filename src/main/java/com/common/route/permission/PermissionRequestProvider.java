/*
 * Declares the permission service reached through the BaseProvider bridge: requests with or
 * without a frequency limit, a check tied to an Activity, and intake of permission results.
 */
package com.common.route.permission;

import android.app.Activity;

import app.core.bridge.BaseProvider;
import app.core.bridge.PermissionRequest;
import app.core.bridge.PermissionCheckCallback;

public interface PermissionRequestProvider extends BaseProvider {
    String TAG = "COM-PermissionRequestManager";
    /**
     * The parameters match Activity.onRequestPermissionsResult, so an activity can pass its own
     * callback arguments straight through.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void requestPermission(PermissionRequest request);
    void checkRequestPermission(Activity activity, PermissionCheckCallback callback);
    void requestPermissionWithFrequencyLimit(PermissionRequest request);
}
