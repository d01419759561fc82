/*
 * Declares crash reporting through Bugly: init, manual exception reports with user and stack text,
 * posting of a caught Throwable, extra key-value context, active events, and two status queries.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import app.core.bridge.BaseProvider;

import java.util.Map;

public interface BuglyProvider extends BaseProvider {
    String TAG = "COM-BuglyProvider";

    void initBugly(Context context);

    void reportException(int saveType, String user, String error, String stackTrace, boolean isCallbackEvent);

    void setExceptionExtrasFromGameStatic(String key, String value);

    void reportActiveEvent(String activeName, Map<String, Object> activeMap);

    void postCatchedException(Throwable e);

    boolean isSupportAPM();

    boolean isHappenException();
}
