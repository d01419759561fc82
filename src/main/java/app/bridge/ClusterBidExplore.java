/*
 * Groups one platform's bidding configs by price in a sorted map and steps through them.
 * getFloorConfigs picks the highest price at or below a given price. getHigherConfigs and
 * getLowerConfigs then move one price level up or down from lastPrice. exploreState locks the
 * direction: after moving up, a lower request returns null, and the reverse also holds, until a
 * floor lookup resets it. Each returned list is a fresh copy, and only a lookup that finds a key
 * updates lastPrice. copyStateFrom copies both position and direction from another instance.
 */
package app.bridge;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUBiddingConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class ClusterBidExplore {
    // 1 after exploring to a higher price, -1 after exploring to a lower price, 0 after a floor lookup
    private int exploreState;
    /**
     * Stays 0 until a lookup finds a key. While it is 0 or less, both higher and lower moves
     * return null.
     */
    private double lastPrice;
    /**
     * Sorted ascending by price. Each list holds every config added at exactly that price.
     */
    private ConcurrentSkipListMap<Double, List<DAUBiddingConfig>> configsByPrice = new ConcurrentSkipListMap();
    private int platId;

    public ClusterBidExplore(int platId) {
        this.platId = platId;
    }

    // True when no already loaded adapter of any configured platform has a price above the key
    private boolean isNoAdapterAbove(Double key, ConcurrentHashMap<Integer, DAUAdsAdapter> callbackAdapters) {
        // A null key means there is no lower level, and it yields false, so getLowerConfigs
        // returns null at the bottom.
        if (key == null) {
            return false;
        } else {
            Iterator configListIterator = this.configsByPrice.values().iterator();

            List configs;
            do {
                if (!configListIterator.hasNext()) {
                    return true;
                }

                configs = (List)configListIterator.next();
                Iterator configIterator = configs.iterator();

                while(configIterator.hasNext()) {
                    DAUBiddingConfig config = (DAUBiddingConfig)configIterator.next();
                    if (callbackAdapters.containsKey(config.platformId) && callbackAdapters.get(config.platformId).getAdPrice() > key) {
                        return false;
                    }
                }
            } while(true);
        }
    }

    private List<DAUBiddingConfig> getConfigsAtPrice(Double key) {
        if (key != null) {
            this.lastPrice = key;
            List<DAUBiddingConfig> configs = new LinkedList();
            // Copied into a new list so callers can change it without altering the map.
            configs.addAll(this.configsByPrice.get(key));
            return configs;
        } else {
            return null;
        }
    }

    public boolean isAtPrice(double price) {
        // Uses exact double equality against the last level found.
        return this.lastPrice == price;
    }

    public int getPlatId() {
        return this.platId;
    }

    public List<DAUBiddingConfig> getLowerConfigs(ConcurrentHashMap<Integer, DAUAdsAdapter> callbackAdapters) {
        // With levels 1.0, 2.0 and 3.0 and lastPrice 2.0, this returns the 1.0 configs and sets
        // lastPrice to 1.0. It returns null instead if a loaded adapter already has a price above
        // 1.0.
        if (this.lastPrice <= 0.0) {
            return null;
        } else if (this.exploreState == 1) {
            return null;
        } else {
            // The state becomes -1 even when null is returned below, which blocks any later move
            // upward.
            this.exploreState = -1;
            Double key = this.configsByPrice.lowerKey(this.lastPrice);
            if (!this.isNoAdapterAbove(key, callbackAdapters)) {
                return null;
            } else {
                return this.getConfigsAtPrice(key);
            }
        }
    }

    public void addConfig(double price, DAUBiddingConfig config) {
        if (!this.configsByPrice.containsKey(price)) {
            this.configsByPrice.put(price, new LinkedList<>());
        }

        this.configsByPrice.get(price).add(config);
    }

    public List<DAUBiddingConfig> getHigherConfigs() {
        if (this.lastPrice <= 0.0) {
            return null;
        } else if (this.exploreState == -1) {
            return null;
        } else {
            // The state becomes 1 even when higherKey is null. From the top level the call returns
            // null and leaves lastPrice unchanged.
            this.exploreState = 1;
            return this.getConfigsAtPrice(this.configsByPrice.higherKey(this.lastPrice));
        }
    }

    public void copyStateFrom(ClusterBidExplore other) {
        this.lastPrice = other.lastPrice;
        this.exploreState = other.exploreState;
    }

    @Override
    public String toString() {
        return "DAUClusterBidExplorePlat{platConfigs=" + this.configsByPrice + ", platId=" + this.platId + '}';
    }

    public List<DAUBiddingConfig> getFloorConfigs(double price) {
        // The state resets to 0 on every call. A price below the lowest level gives null and keeps
        // the old lastPrice.
        this.exploreState = 0;
        return this.getConfigsAtPrice(this.configsByPrice.floorKey(price));
    }
}
