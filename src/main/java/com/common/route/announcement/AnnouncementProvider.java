/*
 * Declares an announcement provider that is notified of configuration changes and after the game's
 * first scene loads.
 */
package com.common.route.announcement;

import android.content.Context;

import app.core.bridge.BaseProvider;

public interface AnnouncementProvider extends BaseProvider{

    public static final String TAG = "COM-AnnouncementProvider";

    void onConfigChanged();

    void initInGameFirstSceneLoadEnd(Context context);

}
