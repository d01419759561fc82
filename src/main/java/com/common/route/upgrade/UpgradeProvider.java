/*
 * Provider that shows the upgrade dialog with a callback and loads config at welcome.
 */
package com.common.route.upgrade;

import app.core.bridge.BaseProvider;

public interface UpgradeProvider extends BaseProvider {
    void showUpgradeDialog(IUpgradeCallBack callBack);

    void onWelcomeLoadConfig();
}
