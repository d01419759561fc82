package io.bidmachine.util;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. */
public interface Executable {
    void execute(Object obj) throws Throwable;

    boolean executeSafely(Object obj);
}
