/*
 * Starts the AppLovin SDK at most once per process and passes its completion to every listener
 * that asked for it. Two flags hold the state. initRequested turns true on the first initSDK call,
 * and initialized turns true when the SDK's callback arrives. Calls made between the two only
 * queue their listener, and calls made after the callback are answered at once. The mediation
 * provider is applied only on the first initSDK call, so it must be set before that call.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the AppLovin SDK once for the whole app. Listeners that ask while the start is under way
 * are told when it ends; those that ask later are told at once.
 */
public class ApplovinInitManager {
    /**
     * Created lazily by the synchronized getInstance, so the process has one manager and one
     * listener queue.
     */
    private static ApplovinInitManager instance;
    private final List<AppBaseInitManager.OnInitListener> pendingListeners = new ArrayList<>();
    private String mediationProvider;
    private boolean initRequested;
    private boolean initialized;

    public static synchronized ApplovinInitManager getInstance() {
        if (instance == null) {
            instance = new ApplovinInitManager();
        }
        return instance;
    }

    /** The SDK may be started with the app. */
    public boolean initAtStart() {
        return true;
    }

    /** True once the SDK has been asked to start: ads are requested only from then on. */
    public boolean InitAtRequest() {
        return initRequested;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initSDK(Context context, String appId, AppBaseInitManager.OnInitListener listener) {
        if (initialized) {
            if (listener != null) {
                listener.onInitSucceed(appId);
            }
            return;
        }
        if (listener != null) {
            pendingListeners.add(listener);
        }
        // A start is already under way, so the listener queued just above is told by the SDK
        // callback.
        if (initRequested) {
            return;
        }
        initRequested = true;
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // Applied only on the call that starts the SDK; a provider set after that never reaches
        // it.
        if (mediationProvider != null) {
            sdk.setMediationProvider(mediationProvider);
        }
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                initialized = true;
                // The loop works on a copy and the queue is emptied first, so the loop never
                // iterates the list that initSDK adds to and each listener is told once.
                List<AppBaseInitManager.OnInitListener> listeners = new ArrayList<>(pendingListeners);
                pendingListeners.clear();
                for (AppBaseInitManager.OnInitListener l : listeners) {
                    l.onInitSucceed(configuration);
                }
            }
        });
    }
}
