/*
 * Forwards every ads call to one of three singletons. Setup, banners, readiness checks, the native
 * game ad and lifecycle go to DAUAdzManager; interstitial and video shows and their listeners go
 * to AdsShowManager; mode values go to GameModeManager. The only state this class keeps is the
 * eCPM listener, which ecpmCallBack reads each time it is called. Readiness checks and shows name
 * a slot by the same zone codes ("INTERSTITAL", "VIDEO", "BANNER").
 */
package com.adv.core;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import app.bridge.AdsShowManager;
import app.bridge.GameModeManager;

/**
 * The framework's ads API for the app and the game. The application calls init once; the game
 * screen calls start with the layout banners go into, sets its listeners, then asks for banners,
 * interstitials and videos. Interstitial and video callbacks come through the show router
 * (AdsShowManager) under the zone the game asked for. Every paid impression's eCPM is passed to
 * the eCPM listener.
 */
public class AdsManager {
    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could read a non-null reference to an object whose constructor has not finished.
     */
    private static volatile AdsManager instance;
    /**
     * One listener at a time: setEcpmListener replaces the previous one, and null turns forwarding
     * off.
     */
    private EcpmListener ecpmListener;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /** Reads the ad config and starts the ad SDKs; from the application's onCreate. */
    public void init(Application application) {
        DAUAdzManager.getInstance().init(application);
    }

    /** Sets up the ad slots on the game's screen and starts loading them. */
    public void start(Context activity, ViewGroup bannerContainer) {
        DAUAdzManager.getInstance().startAds(activity, bannerContainer);
    }

    public void setBannerListener(DAUBannerListener listener) {
        DAUAdzManager.getInstance().setBannerListener(listener);
    }

    /**
     * The interstitial, video and custom video listeners are held by AdsShowManager, the same
     * object that showInterstitial, showVideo and showAd call. Only the banner listener goes to
     * DAUAdzManager.
     */
    public void setInterstitialListener(DAUInterstitialVideoListener listener) {
        AdsShowManager.getInstance().setInterstitialListener(listener);
    }

    public void setVideoListener(DAUInterstitialVideoListener listener) {
        AdsShowManager.getInstance().setVideoListener(listener);
    }

    public void setCustomVideoListener(DAUInterstitialVideoListener listener) {
        AdsShowManager.getInstance().setCustomVideoListener(listener);
    }

    public void setEcpmListener(EcpmListener listener) {
        ecpmListener = listener;
    }

    /** Shows the banner, at the top for mode 2 and at the bottom otherwise (as soon as it is loaded). */
    public void showBanner(int mode) {
        DAUAdzManager.getInstance().showBanner("BANNER", mode);
    }

    public void hideBanner() {
        DAUAdzManager.getInstance().hideBanner("BANNER");
    }

    public boolean isInterstitialReady() {
        // Uses the same zone code that showInterstitial passes to AdsShowManager, so the check and
        // the show concern the same slot.
        return DAUAdzManager.getInstance().isReady("INTERSTITAL");
    }

    public boolean isVideoReady() {
        return DAUAdzManager.getInstance().isReady("VIDEO");
    }

    public void showInterstitial() {
        AdsShowManager.getInstance().showAd("INTERSTITAL");
    }

    public void showVideo() {
        AdsShowManager.getInstance().showAd("VIDEO");
    }

    /** Shows the ad of any interstitial or video zone (INTERSTITAL4, INTERSTITAL5, VIDEO3 ...). */
    public void showAd(String adzCode) {
        // The code is passed on unchanged; showInterstitial and showVideo are this call with fixed
        // codes.
        AdsShowManager.getInstance().showAd(adzCode);
    }

    /** Shows the native game ad over the game's screen, when one is loaded. */
    public void showNatGameAd() {
        DAUAdzManager.getInstance().showNatGameAd();
    }

    /** Sets a value of the game mode reported with the ad events ("mode_difficulty" the level). */
    public void modeLevel(String key, String value) {
        GameModeManager.getInstance().setModeLevel(key, value);
    }

    public void onResume(Context activity) {
        DAUAdzManager.getInstance().onResume(activity);
    }

    public void onPause(Context activity) {
        DAUAdzManager.getInstance().onPause(activity);
    }

    /** The eCPM (value of a thousand impressions) of a paid impression in a slot of adzType. */
    public void ecpmCallBack(int adzType, double ecpm) {
        // The call is logged even when no listener is set.
        DAULogger.LogDByDebug("ecpmCallBack adzType " + adzType + " ecpm " + ecpm);
        if (ecpmListener != null) {
            // The listener runs on the caller's thread with the values unchanged: ecpmCallBack(1,
            // 2.5) leads to onEcpm(1, 2.5).
            ecpmListener.onEcpm(adzType, ecpm);
        }
    }

    public interface EcpmListener {
        void onEcpm(int adzType, double ecpm);
    }
}
