package io.bidmachine.rendering.internal.adform.html;

import android.view.ViewGroup;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. An HTML ad form; it keeps the container it was shown in. */
public class a_2 {
    public ViewGroup container;

    public static void YJn(a_2 html, ViewGroup container) {
        html.container = container;
    }
}
