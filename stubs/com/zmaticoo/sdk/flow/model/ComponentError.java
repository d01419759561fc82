package com.zmaticoo.sdk.flow.model;

/** Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: an error with its code and message. */
public class ComponentError {
    private final int errorCode;
    private final String message;

    public ComponentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
