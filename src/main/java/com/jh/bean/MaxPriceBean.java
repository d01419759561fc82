/*
 * Holds the price data of one MAX fill as mutable fields that a caller fills in and reads back. No
 * computation happens here.
 */
package com.jh.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The prices behind one MAX fill: the platforms that bid with their prices, the platform whose
 * price won (priceAdzPlat), and the second-highest bid (with its backup value) that the win is
 * compared against.
 */
public class MaxPriceBean {
    /**
     * Starts as an empty list, so the getter returns null only after null is set. The setter keeps
     * the caller's list itself, so later changes to either are shared.
     */
    private List<HashMap<String, Object>> maxPriceSuccessPlat = new ArrayList<>();
    /**
     * Defaults to 0 until a caller sets it.
     */
    private int priceAdzPlat;
    private double secondBidPrice;
    /**
     * Both second prices default to 0.0, and nothing here ties one to the other.
     */
    private double secondBidPriceBackUp;

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public void setMaxPriceSuccessPlat(List<HashMap<String, Object>> plats) {
        this.maxPriceSuccessPlat = plats;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }

    public void setPriceAdzPlat(int priceAdzPlat) {
        this.priceAdzPlat = priceAdzPlat;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public void setSecondBidPrice(double secondBidPrice) {
        this.secondBidPrice = secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }

    public void setSecondBidPriceBackUp(double secondBidPriceBackUp) {
        this.secondBidPriceBackUp = secondBidPriceBackUp;
    }
}
