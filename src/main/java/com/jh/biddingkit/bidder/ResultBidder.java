/*
 * Immutable pair of a platform id and its bid price. The id is a String here, while Bidder gives
 * it as an int.
 */
package com.jh.biddingkit.bidder;

/**
 * One platform's answer from an auction: its platform id and the price it bid.
 */
public class ResultBidder {
    private final String platformId;
    private final double price;

    public ResultBidder(String platformId, double price) {
        this.platformId = platformId;
        this.price = price;
    }

    public String getPlatformId() {
        return platformId;
    }

    public double getPrice() {
        return price;
    }
}
