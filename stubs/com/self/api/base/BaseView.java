package com.self.api.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.android.volley.VolleySingleton;

import java.util.List;

import app.bridge.IconAdListener;
import app.bridge.IconItem;

/**
 * Stand-in for the self-promotion ad SDK's base view (com.self.api), which no registry serves:
 * keeps the context and the request queue for its subclasses. The SDK's own fetching of ads for
 * the app id is not rebuilt: the icons come in through receiveIconAdsData.
 */
public class BaseView extends RelativeLayout {
    protected Context ctx;
    protected VolleySingleton volleySingleton;

    public BaseView(Context ctx, String adType, int pid, String aid, String secret, IconAdListener listener) {
        super(ctx);
        this.ctx = ctx;
        this.volleySingleton = VolleySingleton.getInstance(ctx);
    }

    public void receiveIconAdsData(List<IconItem> icons) {
    }
}
