package com.jh.biddingkit.bidder;

/**
 * A platform's result of an auction: the price it is to serve at.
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

    @Override
    public String toString() {
        return "ResultBidder{" + platformId + "=" + price + "}";
    }
}
