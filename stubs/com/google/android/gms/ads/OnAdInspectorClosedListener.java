package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' OnAdInspectorClosedListener. */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
