/*
 * Contract with an ID init call that takes a Context and a getter for the OAID string.
 */
package com.common.route.miit;

import android.content.Context;

import app.bridge.core.IProvider;

public interface MiitProvider extends IProvider {
    String TAG = "COM-MiitProvider";
    void initIds(Context context);
    String getOAID();
}
