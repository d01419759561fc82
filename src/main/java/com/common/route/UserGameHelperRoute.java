/*
 * Eagerly created singleton that passes framework events to the game's callback singleton;
 * onlineParamLoadStateCallBack hands the load state on unchanged.
 */
package com.common.route;

import com.common.game.callback.GameCallback;

/**
 * The game's side of framework events: each call goes to the game's callback.
 */
public class UserGameHelperRoute {
    private static final UserGameHelperRoute instance = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return instance;
    }

    public void onlineParamLoadStateCallBack(int state) {
        GameCallback.getInstance().onlineParamLoadStateCallBack(state);
    }
}
