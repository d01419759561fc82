/*
 * Contract with two boolean checks about missing required splits, each taking a Context.
 */
package com.common.route.packagecheck;

import android.content.Context;

import app.bridge.core.IProvider;

public interface IPackageCompleteCheckProvider extends IProvider {
    boolean disableAppIfMissingRequiredSplits(Context context);
    boolean isMissingRequiredSplits(Context context);
}
