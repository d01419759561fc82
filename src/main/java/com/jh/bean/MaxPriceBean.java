package com.jh.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Price result of one AppLovin MAX fill: the bidders that returned a price (each entry with
 * "network_name", "network_placement" and "revenue"), the price plat of the winner, and the
 * second prices reported with the revenue.
 */
public class MaxPriceBean {
    private final List<HashMap<String, Object>> maxPriceSuccessPlat;
    private final int priceAdzPlat;
    private final double secondBidPrice;
    private final double secondBidPriceBackUp;

    public MaxPriceBean(List<HashMap<String, Object>> maxPriceSuccessPlat, int priceAdzPlat, double secondBidPrice, double secondBidPriceBackUp) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
        this.priceAdzPlat = priceAdzPlat;
        this.secondBidPrice = secondBidPrice;
        this.secondBidPriceBackUp = secondBidPriceBackUp;
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }
}
