package com.amazon.aps.ads.listeners;

import com.amazon.aps.ads.ApsAd;

/** Stand-in for the Amazon Publisher Services SDK's ad listener. */
public interface ApsAdListener {
    void onAdLoaded(ApsAd apsAd);

    void onAdFailed(ApsAd apsAd);

    void onAdClicked(ApsAd apsAd);

    void onAdClosed(ApsAd apsAd);
}
