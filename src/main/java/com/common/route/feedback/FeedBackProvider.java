/*
 * Contract for showing feedback, setting and reading a game info string, and querying a visibility
 * flag.
 */
package com.common.route.feedback;

import android.content.Context;

import app.bridge.core.IProvider;

public interface FeedBackProvider extends IProvider {
    void showFeedback(Context activity);
    void setGameInfo(String gameInfo);
    String getGameInfo();
    boolean isShowFeedback();
}
