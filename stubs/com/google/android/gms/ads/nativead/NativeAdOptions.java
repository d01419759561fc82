/*
 * Holds its options only through the builder and offers no getters to read them back, unlike the
 * library's NativeAdOptions, which exposes each option through getters.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for Google Mobile Ads' NativeAdOptions (the options are kept, not acted on). */
public final class NativeAdOptions {
    private final Builder builder;

    NativeAdOptions(Builder builder) {
        this.builder = builder;
    }

    /** Builds NativeAdOptions. */
    public static final class Builder {
        private boolean returnUrlsForImageAssets;
        private int mediaAspectRatio;
        private boolean requestMultipleImages;
        private VideoOptions videoOptions;
        private int adChoicesPlacement;

        public Builder setReturnUrlsForImageAssets(boolean value) {
            returnUrlsForImageAssets = value;
            return this;
        }

        public Builder setMediaAspectRatio(int value) {
            mediaAspectRatio = value;
            return this;
        }

        public Builder setRequestMultipleImages(boolean value) {
            requestMultipleImages = value;
            return this;
        }

        public Builder setVideoOptions(VideoOptions value) {
            videoOptions = value;
            return this;
        }

        public Builder setAdChoicesPlacement(int value) {
            adChoicesPlacement = value;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
