package com.zmaticoo.sdk.base.common;

/** Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: its adapter event report, which the stand-in drops. */
public class ZDravivanAds {
    public static void adapterEventReport(String event, String description) {
    }
}
