package io.bidmachine.rendering.internal.view;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. A view holder; it counts the times it was shown. */
public class f {
    public int shown;

    public static void YJn(f view) {
        view.shown++;
    }
}
