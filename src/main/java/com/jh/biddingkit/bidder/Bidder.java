/*
 * Exposes only the bidder's platform id, as an int.
 */
package com.jh.biddingkit.bidder;

/**
 * One platform's entry in an auction, as its adapter hands it in.
 */
public interface Bidder {
    int getPlatformId();
}
