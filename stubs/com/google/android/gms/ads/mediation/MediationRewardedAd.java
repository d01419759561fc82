package com.google.android.gms.ads.mediation;

import android.content.Context;

/** Stand-in for Google Mobile Ads' MediationRewardedAd: a rewarded ad a mediation adapter loaded. */
public interface MediationRewardedAd {
    void showAd(Context context);
}
