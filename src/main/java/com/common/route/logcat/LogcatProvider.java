/*
 * Contract with a log tag and paired show and hide calls, neither of which takes arguments.
 */
package com.common.route.logcat;

import app.bridge.core.IProvider;

//logcat记录
public interface LogcatProvider extends IProvider {
    String TAG = "COM-LogcatProvider";
    void showLogcatView();
    void hideLogcatView();
}
