package io.bidmachine.utils;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. */
public abstract class SimpleSafeRunnable implements Runnable {
    public abstract void onRun() throws Throwable;

    public void onThrows(Throwable th) {
    }
}
