package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' NativeAdView: the layout a native ad is shown in. Once the ad is
 * set and the view is on screen, the ad makes its impression; a click on the registered
 * call-to-action view is the ad's click.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(final NativeAd ad) {
        nativeAd = ad;
        if (callToActionView != null) {
            // Only the call-to-action view gets a click listener. The SDK also counts clicks on
            // the other registered asset views.
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad instanceof StandInNativeAd) {
                        ((StandInNativeAd) ad).click();
                    }
                }
            });
        }
        if (isAttachedToWindow() && ad instanceof StandInNativeAd) {
            ((StandInNativeAd) ad).impression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression comes on attach, whatever is visible. The SDK waits until the ad is
        // actually seen on screen.
        if (nativeAd instanceof StandInNativeAd) {
            ((StandInNativeAd) nativeAd).impression();
        }
    }
}
