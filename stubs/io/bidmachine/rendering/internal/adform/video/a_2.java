package io.bidmachine.rendering.internal.adform.video;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. A video ad form; it counts its starts. */
public class a_2 {
    public int started;

    public static void ijhQ(a_2 video) {
        video.started++;
    }
}
