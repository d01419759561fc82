/*
 * Static relays that pass framework events to whichever GameCallback getInstance returns at the
 * time of the call.
 */
package com.common.game;

import com.common.game.callback.GameCallback;

/**
 * Calls from the framework to the game, handed to GameCallback.getInstance().
 */
public class UserGameHelper {

    public static void afterComment() {
        GameCallback.getInstance().afterComment();
    }

    public static void isRequestLocationInEeaOrUnknownCallback(boolean isNeedGdpr) {
        GameCallback.getInstance().isRequestLocationInEeaOrUnknownCallback(isNeedGdpr);
    }
}
