/*
 * Maps platform ids both to the SDK that serves them and to their adapter classes, all from the
 * one ADAPTERS table. Each SDK is an instance of a DAUAdsApp subclass. appOf finds that instance
 * from a platform's real id, and appsMap walks the manager's slot configs to collect the SDKs for
 * the fast or the slow start. The apps are the keys of a HashMap with an empty value, so each
 * appears once however many platforms name it. getAdapterClasses builds its lookup once, under the
 * lock, and returns the same map after that.
 */
package com.jh.adapters;

import android.app.Application;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad SDKs of the own mediation and its adapter classes. Each SDK is an app that starts once
 * (initAdsSdk); the apps of the platforms the own-mediation slots (adzUnionType 0) name are
 * started by the mediation manager, the fast ones at once. The adapter classes are found by name
 * per ad kind and platform id; a class missing from the build is left out.
 */
public class DAUAdsApp {
    private static volatile DAUAdsApp instance;
    /** Ad kind, platform id, adapter class name, SDK. */
    private static final String[][] ADAPTERS = {
            {"banner", "101", "com.jh.adapters.AdmobBannerAdapter", "admob"},
            {"banner", "110", "com.jh.adapters.AdmobNativeBannerAdapter", "admob"},
            {"inters", "102", "com.jh.adapters.AdmobInterstitialAdapter", "admob"},
            {"video", "104", "com.jh.adapters.AdmobVideoAdapter", "admob"},
            {"splash", "102", "com.jh.adapters.AdmobInterstitialAdapter", "admob"},
            {"natgamead", "108", "com.jh.adapters.AdmobNatGameAdAdapter", "admob"},
    };
    /**
     * The only SDK app in the table; its isFast returns true, which places it in getFastAppsMap.
     */
    private static final DAUAdsApp ADMOB = new DAUAdsApp() {
        @Override
        public void initAdsSdk(Application application, String appId) {
            AdmobInitManager.getInstance().initSDK(application, appId, null);
        }

        @Override
        boolean isFast() {
            return true;
        }
    };

    private HashMap<String, HashMap<Integer, Class<?>>> adapterClasses;

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully built object.
     */
    public static DAUAdsApp getInstance() {
        if (instance == null) {
            synchronized (DAUAdsApp.class) {
                if (instance == null) {
                    instance = new DAUAdsApp();
                }
            }
        }
        return instance;
    }

    /** Starts the SDK with its app id; the registry itself starts nothing. */
    public void initAdsSdk(Application application, String appId) {
    }

    boolean isFast() {
        return false;
    }

    /** The SDK app of a platform; null for a platform of no SDK in the build. */
    private static DAUAdsApp appOf(int platId) {
        // The id is first mapped through getRealPlatId and then compared as text with the table's
        // second column; for example, a real id of 102 matches the inters row and gives ADMOB.
        String realPlatId = String.valueOf(AdsUtil.getInstance().getRealPlatId(platId));
        for (String[] entry : ADAPTERS) {
            if (entry[1].equals(realPlatId) && "admob".equals(entry[3])) {
                return ADMOB;
            }
        }
        return null;
    }

    public HashMap<DAUAdsApp, String> getFastAppsMap() {
        return appsMap(true);
    }

    public HashMap<DAUAdsApp, String> getAppsMap() {
        return appsMap(false);
    }

    private HashMap<DAUAdsApp, String> appsMap(boolean fast) {
        HashMap<DAUAdsApp, String> apps = new HashMap<>();
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 0) {
                continue;
            }
            for (DAUAdPlatDistribConfig platConfig : config.adPlatDistribConfigs) {
                DAUAdsApp app = appOf(platConfig.platId);
                // A platform of no known SDK yields null and is skipped; an app of the other speed
                // is left for the other map.
                if (app != null && app.isFast() == fast) {
                    apps.put(app, "");
                }
            }
        }
        return apps;
    }

    /** Adapter classes by ad kind ("banner", "inters", "video", "splash", "natgamead"...) and platform id. */
    public synchronized HashMap<String, HashMap<Integer, Class<?>>> getAdapterClasses() {
        if (adapterClasses == null) {
            // LinkedHashMap keeps the ad kinds in table order.
            adapterClasses = new LinkedHashMap<>();
            for (String[] entry : ADAPTERS) {
                // Rows of one kind share an inner map keyed by platform id. For example, inters
                // and splash both map 102 to the interstitial adapter, each in its own inner map.
                HashMap<Integer, Class<?>> classes = adapterClasses.get(entry[0]);
                if (classes == null) {
                    classes = new HashMap<>();
                    adapterClasses.put(entry[0], classes);
                }
                try {
                    classes.put(Integer.parseInt(entry[1]), Class.forName(entry[2]));
                } catch (ClassNotFoundException e) {
                    DAULogger.LogDByDebug("adapter not in the build: " + entry[2]);
                }
            }
        }
        return adapterClasses;
    }
}
