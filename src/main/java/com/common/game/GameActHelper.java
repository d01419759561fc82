/*
 * Static entry points for the game to open framework screens, looked up through ServiceLocator at
 * the time of each call.
 */
package com.common.game;

import app.bridge.ServiceLocator;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.route.feedback.FeedBackProvider;

/**
 * Screens the game opens from the framework.
 */
public class GameActHelper {
    private static final String TAG = "COM-GameActHelper";

    /** Opens the feedback screen of the FeedBackProvider; does nothing without one. */
    public static void showFeedback() {
        // Looked up on every call, so the provider registered at that moment is used.
        FeedBackProvider provider = ServiceLocator.getInstance().getProvider(FeedBackProvider.class);
        if (provider != null) {
            // Passes the application context, which is why AppFeedBackProvider adds NEW_TASK.
            provider.showFeedback(UserAppHelper.curApp());
        }
    }

    /** The store's in-app review is not part of the framework; the request is only logged. */
    public static void inAppReviewStatic() {
        Logger.LogD(TAG, "inAppReviewStatic");
    }
}
