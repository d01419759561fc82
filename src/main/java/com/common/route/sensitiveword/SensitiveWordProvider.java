/*
 * Declares an init step and a check of name and content text whose String result arrives through
 * ResultCallback2.
 */
package com.common.route.sensitiveword;

import app.bridge.ResultCallback2;
import app.core.bridge.BaseProvider;

public interface SensitiveWordProvider extends BaseProvider {
    void init();
    void checkThirdSensitiveInfo(int learningBookId,String name, String content, ResultCallback2<String> resultCallback);
}
