package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' MobileAds: initialisation completes on the main thread with the
 * main adapter ready; the ad inspector closes at once without error.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // The description and a latency of 0 are the same on every run. The SDK reports each
        // adapter's own description and measured latency.
        final AdapterStatus ready = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "stand-in";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                        @Override
                        public Map<String, AdapterStatus> getAdapterStatusMap() {
                            return Collections.singletonMap(StandIn.MAIN_ADAPTER, ready);
                        }
                    });
                }
            }
        });
    }

    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdInspectorClosed(null);
                }
            }
        });
    }
}
