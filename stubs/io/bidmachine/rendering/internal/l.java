package io.bidmachine.rendering.internal;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. A runnable that runs onRun and hands what it throws to onThrows. */
public interface l extends Runnable {
    void onRun() throws Throwable;

    void onThrows(Throwable th);
}
