package io.bidmachine.rendering.model;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. */
public class AdPhaseParams {
}
