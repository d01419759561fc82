package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in helper (not part of Google Mobile Ads): the native ad the stand-in AdLoader fills with,
 * plain text assets and solid-colour images. Its impression (once, with a paid value) and clicks
 * go to the loader's AdListener.
 */
public final class StandInNativeAd extends NativeAd {
    private static final int ICON_COLOR = Color.rgb(0x15, 0x65, 0xC0);
    private static final int IMAGE_COLOR = Color.rgb(0xEF, 0x6C, 0x00);

    private final AdListener adListener;
    private final ResponseInfo responseInfo;
    private final AdValue paidValue;
    private final Image icon = new ColorImage(ICON_COLOR);
    private final Image image = new ColorImage(IMAGE_COLOR);
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    /**
     * The assets are the same fixed texts and solid-colour images whatever ad unit loaded the ad.
     * An SDK native ad's assets come from the creative it served.
     */
    public StandInNativeAd(AdListener adListener, ResponseInfo responseInfo, AdValue paidValue) {
        this.adListener = adListener;
        this.responseInfo = responseInfo;
        this.paidValue = paidValue;
    }

    @Override
    public String getHeadline() {
        return "Stand-in ad";
    }

    @Override
    public String getBody() {
        return "A placeholder native ad.";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    @Override
    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    @Override
    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public Drawable getMainImage() {
                return image.getDrawable();
            }
        };
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    @Override
    public void destroy() {
        // Only sets a flag that drops later impressions and clicks. Unlike the SDK's destroy,
        // nothing is released.
        destroyed = true;
    }

    void impression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(paidValue);
        }
    }

    void click() {
        if (destroyed || adListener == null) {
            return;
        }
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    private static final class ColorImage extends Image {
        private final int color;

        ColorImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
