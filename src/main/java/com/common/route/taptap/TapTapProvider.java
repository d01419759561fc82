/*
 * Declares TapTap login reported through a callback, and showing the TapTap evaluation, which
 * returns a boolean.
 */
package com.common.route.taptap;

import android.content.Context;

import app.core.bridge.BaseProvider;
import app.core.bridge.TapTapLoginCallback;

public interface TapTapProvider extends BaseProvider {
    void taptapLogin(TapTapLoginCallback callback);
    boolean showTapTapEvaluate(Context context);
}
