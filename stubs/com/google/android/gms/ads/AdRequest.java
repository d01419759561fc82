package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest. */
public class AdRequest {

    AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
