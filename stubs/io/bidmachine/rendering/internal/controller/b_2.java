package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.model.AdPhaseParams;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. An ad controller; it keeps the last phase it was given. */
public class b_2 {
    public AdPhaseParams phase;

    public static void YJn(b_2 controller, AdPhaseParams params) {
        controller.phase = params;
    }
}
