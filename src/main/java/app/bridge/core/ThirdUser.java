/*
 * Receives a login failure as a numeric code and a message.
 */
package app.bridge.core;

/**
 * What a third-party login hands its result to (PayProvider.thirdUserLogin).
 */
public interface ThirdUser {
    void onLoginFailed(int code, String message);
}
