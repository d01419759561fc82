/*
 * Starts an update check on an Activity and tells whether it is showing.
 */
package com.common.route.upgrade;

import android.app.Activity;

import app.core.bridge.BaseProvider;

public interface ForceUpdateProvider extends BaseProvider {
    void startCheck(Activity act);

    boolean isShowing();
}
