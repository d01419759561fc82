/*
 * Abstract splash controller that the caller drives: it registers a completion callback, sets the
 * show time, starts the splash task and timer, and reports the splash and init outcomes through
 * the notify and welcomeInit methods.
 */
package com.common.route;

/**
 * The caller's API to the splash screen.
 */
public abstract class WelcomeActRoute {

    /**
     * Told once how the splash ended: onSuccess when init was ready by the end of its minimum
     * show time, onFail otherwise.
     */
    public interface WelcomeActCompleteInterface {
        void onSuccess();

        void onFail();
    }

    public abstract void setSplashCallback(WelcomeActCompleteInterface welcomeActCompleteInterface);

    public abstract void startSplashTask();

    public abstract void notifySplashTaskFail();

    public abstract void notifySplashTaskSuccess();

    public abstract void notifySplashClick();

    public abstract void setSplashShowTime(long showMills);

    public abstract void startWelcomeActTimer();

    public abstract void stopWelcomeActTimer();

    public abstract void welcomeInitFail();

    public abstract void welcomeInitSuccess();
}
