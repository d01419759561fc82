package com.common.common;

/**
 * Values of the application's meta-data "AppType" (UserApp.getAppType()).
 */
public class AppType {
    /** A native (Cocos2d-x) game. */
    public static final String C_GAME_APP = "C_GAME_APP";
    /** The framework built as an SDK into another app. */
    public static final String SDK = "SDK";
}
