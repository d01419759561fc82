package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.view.f;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. An ad view; it keeps the view holder last attached or rendered. */
public class AdView {
    public f attached;
    public f rendered;

    public static void NT(AdView adView, f viewHolder) {
        adView.attached = viewHolder;
    }

    public static void c(AdView adView, f renderListener) {
        adView.rendered = renderListener;
    }
}
