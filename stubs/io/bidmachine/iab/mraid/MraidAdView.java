package io.bidmachine.iab.mraid;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. An MRAID view; it keeps the last content it was given to load. */
public class MraidAdView {
    public String loaded;

    public static void YJn(MraidAdView view, String content) {
        view.loaded = content;
    }
}
