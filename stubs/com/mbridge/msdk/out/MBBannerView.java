package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.UUID;

/** Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which no registry serves: a banner view and the id of its request (one per view). */
public class MBBannerView extends FrameLayout {
    private final String requestId = UUID.randomUUID().toString();

    public MBBannerView(Context context) {
        super(context);
    }

    public String getRequestId() {
        return requestId;
    }
}
