package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads' AdapterResponseInfo: the adapter that served and its credentials. */
public class AdapterResponseInfo {
    private final String adapterClassName;
    /**
     * Always empty here; the SDK's holds the serving adapter's credentials.
     */
    private final Bundle credentials = new Bundle();

    AdapterResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public Bundle getCredentials() {
        return credentials;
    }
}
