package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. A task to finish. */
public interface s {
    void f();
}
