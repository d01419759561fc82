package com.jh.biddingkit.bidder;

/**
 * One platform's bid in an auction: the platform and the price it offers.
 */
public class Bidder {
    private final int platformId;
    private final double price;

    public Bidder(int platformId, double price) {
        this.platformId = platformId;
        this.price = price;
    }

    public int getPlatformId() {
        return platformId;
    }

    public double getPrice() {
        return price;
    }
}
