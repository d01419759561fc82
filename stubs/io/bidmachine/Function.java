package io.bidmachine;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. */
public interface Function {
    Object apply(Object value) throws Exception;
}
