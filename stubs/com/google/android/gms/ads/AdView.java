package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' AdView: a banner that, once loaded, holds one plain coloured
 * placeholder view. A load answers on the main thread (see StandIn); a filled banner then reports
 * its impression and a paid value once it is attached and visible.
 */
public class AdView extends FrameLayout {
    static final int PLACEHOLDER_COLOR = Color.rgb(0x2E, 0x7D, 0x32);

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;
    private boolean impressionPending;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Here the unit id and size can be set again, while Google Mobile Ads throws
     * IllegalStateException on a second set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * The request is ignored and nothing reaches the network as in Google Mobile Ads; the answer
     * comes on a later main-thread turn.
     */
    public void loadAd(AdRequest request) {
        destroyed = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!StandIn.fills(adUnitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(StandIn.noFill(adUnitId));
                    }
                    return;
                }
                responseInfo = StandIn.newResponse();
                removeAllViews();
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                impressionPending = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                impressionIfShown();
            }
        });
    }

    /** A loaded banner makes its impression (and pays) once it is on screen. */
    private void impressionIfShown() {
        if (!impressionPending || destroyed || !isAttachedToWindow() || getVisibility() != VISIBLE) {
            return;
        }
        impressionPending = false;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(StandIn.paidValue());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                impressionIfShown();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    impressionIfShown();
                }
            });
        }
    }

    /**
     * Pause and resume do nothing here, while Google Mobile Ads pauses and resumes the banner's
     * extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
