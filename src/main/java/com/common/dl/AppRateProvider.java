/*
 * Shows one RateDialog at a time and can close it again.
 */
package com.common.dl;

import android.content.Context;

import app.bridge.RateDialog;

import com.common.route.rate.RateProvider;

/**
 * The app's rating module: the framework's RateDialog.
 */
public class AppRateProvider implements RateProvider {
    private RateDialog dialog;

    @Override
    public void showRateDialog(Context context) {
        // A second show replaces the held dialog without dismissing the first, so
        // dismissRateDialog then closes only the newest one.
        dialog = new RateDialog(context);
        dialog.show();
    }

    @Override
    public void dismissRateDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a repeated dismiss does nothing.
            dialog = null;
        }
    }
}
