package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in helper (not part of Google Mobile Ads): the shared rules of the stand-in SDK. No network
 * is used: a load answers on the main thread, filling for a non-empty unit id and failing with
 * "no fill" for an empty one. A fill is served by the main AdMob adapter and pays a fixed value.
 */
final class StandIn {
    static final String MAIN_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    static final long PAID_VALUE_MICROS = 10000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int responseCount;

    private StandIn() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * Any non-empty id fills on every load. The SDK can fail a valid id with no fill (code 3) or a
     * network error.
     */
    static boolean fills(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId);
    }

    static ResponseInfo newResponse() {
        responseCount++;
        return new ResponseInfo("standin-response-" + responseCount, MAIN_ADAPTER);
    }

    static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id " + adUnitId,
                "com.google.android.gms.ads", null);
    }

    static AdValue paidValue() {
        return new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", PAID_VALUE_MICROS);
    }
}
