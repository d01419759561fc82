/*
 * One main-looper handler carries both the load and the impression check, linked by
 * impressionPending, so a fill that arrives while the view is detached or hidden is announced only
 * by the check posted on a later attach or on becoming VISIBLE.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.impl.sdk.StandInAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX SDK's banner view (not served by any registry). A load answers on
 * the main looper: for an empty unit id a no-fill error; otherwise the fill is a plain coloured
 * placeholder and the listener hears loaded. Once the view is attached and visible the fill makes
 * its impression: displayed, creative id and revenue paid, in that order. Auto refresh is only a
 * flag here: the stand-in loads when asked.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These values are stored but never read, so extra parameters change nothing here, whereas the
     * real SDK reads some of them.
     */
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener adReviewListener;
    private boolean autoRefresh = true;
    private boolean destroyed;
    private StandInAd impressionPending;

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener set, the load is dropped entirely; the real SDK loads whether
                // or not a listener is set.
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdLoadFailed(adUnitId, StandInAd.noFill());
                    return;
                }
                StandInAd ad = StandInAd.fill(adUnitId);
                removeAllViews();
                View creative = new View(getContext());
                creative.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded(ad);
                impressionPending = ad;
                impressionIfShown();
            }
        });
    }

    private void impressionIfShown() {
        StandInAd ad = impressionPending;
        if (ad == null || destroyed || !isAttachedToWindow() || getVisibility() != VISIBLE) {
            return;
        }
        impressionPending = null;
        listener.onAdDisplayed(ad);
        if (adReviewListener != null) {
            adReviewListener.onCreativeIdGenerated(ad.getCreativeId(), ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    private final Runnable impressionCheck = new Runnable() {
        @Override
        public void run() {
            impressionIfShown();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(impressionCheck);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && handler != null) {
            handler.post(impressionCheck);
        }
    }
}
