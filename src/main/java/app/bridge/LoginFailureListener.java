/*
 * Callback reporting a failed login with an integer code and a message.
 */
package app.bridge;

public interface LoginFailureListener {
    void onLoginFailed(int errorCode, String errorMessage);
}
