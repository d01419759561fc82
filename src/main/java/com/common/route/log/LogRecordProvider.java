/*
 * Contract with a log tag and a startRecord call that takes a Context.
 */
package com.common.route.log;

import android.content.Context;

import app.bridge.core.IProvider;

public interface LogRecordProvider extends IProvider {

    String TAG = "COM-LogRecordProvider";
    void startRecord(Context context);
}
