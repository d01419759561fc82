/*
 * Value object for a kind of app. equals, hashCode and toString all come from the single name, so
 * a constant hashes the same as its name string.
 */
package com.common.common;

/**
 * Kinds of app the framework runs in, the values of the application's meta-data "AppType"
 * (UserApp.getAppType() gives that text). A kind equals its own constant and its name as text, so
 * the code compares it with either.
 */
public final class AppType {
    /** A native (Cocos2d-x) game. */
    public static final AppType C_GAME_APP = new AppType("C_GAME_APP");
    /** The framework built as an SDK into another app. */
    public static final AppType SDK = new AppType("SDK");

    private final String name;

    private AppType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // The match works in one direction only: "SDK".equals(AppType.SDK) is false, because
        // String.equals accepts only Strings, so keep the constant on the left. A null argument
        // gives false.
        return other == this || name.equals(other);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
