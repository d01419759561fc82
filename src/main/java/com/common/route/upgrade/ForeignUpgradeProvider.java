/*
 * Provider that follows the Activity lifecycle through create, resume, pause and destroy hooks,
 * and also loads config, shows the update dialogs and answers a boolean entrance check.
 */
package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

import app.core.bridge.BaseProvider;

public interface ForeignUpgradeProvider extends BaseProvider {
    void onActivityCreate(Activity activity);

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    void doLoadConfig(Context context);

    void showClickDialog();

    boolean checkShowUpdateEntrance();

    void showConfigDialog(Context context);
}
