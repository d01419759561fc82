/*
 * Implements FeedBackProvider: showFeedback starts FeedBackAct, and the game info string passed to
 * setGameInfo is kept until replaced.
 */
package com.common.dl;

import android.content.Context;
import android.content.Intent;

import com.common.route.feedback.FeedBackProvider;

/**
 * The app's feedback module: opens FeedBackAct and keeps the game info that feedbacks carry.
 */
public class AppFeedBackProvider implements FeedBackProvider {
    /**
     * Null until setGameInfo is first called.
     */
    private String gameInfo;

    @Override
    public void showFeedback(Context context) {
        Intent intent = new Intent(context, FeedBackAct.class);
        // Needed because callers such as GameActHelper pass the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String getGameInfo() {
        return gameInfo;
    }

    @Override
    public boolean isShowFeedback() {
        return true;
    }
}
