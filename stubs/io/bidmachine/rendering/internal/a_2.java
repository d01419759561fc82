package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. An ad view. */
public class a_2 {
}
