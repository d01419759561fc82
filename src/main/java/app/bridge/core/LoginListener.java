package app.bridge.core;

/**
 * Listener of a third-party re-login (ReLoginManager).
 */
public interface LoginListener extends ThirdUser {
}
