package com.common.common;

/**
 * Kinds of app the framework runs in: a native (C2dx) game or an SDK host.
 */
public enum AppType {
    C_GAME_APP,
    SDK
}
