/*
 * Declares a log-off request and its success notification for a provider.
 */
package com.common.route.account;

import app.core.bridge.BaseProvider;

public interface ThirdLoginOffProvider extends BaseProvider {

    void doLogOff();

    void doLogOffSuccess();
}
