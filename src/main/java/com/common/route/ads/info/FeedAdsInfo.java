/*
 * TrackType is an enum with no constants, so only null fits it.
 */
package com.common.route.ads.info;

public class FeedAdsInfo {

    public enum TrackType {
    }
}
