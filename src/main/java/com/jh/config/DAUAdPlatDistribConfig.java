/*
 * Public-field record of one platform's distribution settings. BannerController sorts these by
 * priority, lowest first, and reads platId to find the adapter class.
 */
package com.jh.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One platform a slot distributes its requests to.
 */
public class DAUAdPlatDistribConfig {
    public int platId;
    public int priority;
    public double percent;
    public double reqInter;
    public String timesLimit;
    public Map<String, String> customParams = new HashMap<>();
    public String adIdVals;
    public int ensure;
    public int floorBidGroup;
    public double price;
    public int groupId;
}
