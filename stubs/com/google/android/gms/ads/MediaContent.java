package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/** Stand-in for Google Mobile Ads' MediaContent: the main image of a native ad (no video). */
public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();
}
