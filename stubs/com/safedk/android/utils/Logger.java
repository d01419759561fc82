package com.safedk.android.utils;

/**
 * Stand-in for SafeDK's logger (com.safedk.android), which no registry serves: the debug call the
 * project's web view client makes. It writes nothing.
 */
public class Logger {
    public static void d(String message) {
    }
}
