package com.google.android.gms.ads.mediation;

import android.view.View;

/** Stand-in for Google Mobile Ads' MediationBannerAdapter: a mediation adapter serving banners. */
public interface MediationBannerAdapter {
    View getBannerView();
}
