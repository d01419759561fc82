/*
 * Inherits every callback body of CommonGameCallback unchanged and adds only its own lazily
 * created instance.
 */
package com.common.game.callback;

/**
 * The callback to native (Cocos2d-x) games, chosen by GameCallback.getInstance() for
 * AppType.C_GAME_APP. The game's native side is not part of the framework, so the callbacks are
 * logged and answer their defaults, as in CommonGameCallback.
 */
public class C2dxGameCallback extends CommonGameCallback {
    /**
     * Kept apart from CommonGameCallback's private instance, so each class's getInstance hands out
     * its own object.
     */
    private static C2dxGameCallback instance;

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized C2dxGameCallback getInstance() {
        if (instance == null) {
            instance = new C2dxGameCallback();
        }
        return instance;
    }
}
