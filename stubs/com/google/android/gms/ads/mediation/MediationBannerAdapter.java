package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads' MediationBannerAdapter: a mediation adapter serving banners. */
public interface MediationBannerAdapter {
}
