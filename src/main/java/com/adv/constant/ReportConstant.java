/*
 * Pairs numeric event indexes with event-name strings. Each AD_EVENT_* value is the position of
 * its name in ADV_AD_EVENT, so ADV_AD_EVENT[AD_EVENT_CLICK] is "dbt_ad_click".
 */
package com.adv.constant;

/**
 * Event names of the ad events, indexed by the AD_EVENT_* numbers.
 */
public class ReportConstant {
    public static final int AD_EVENT_REQUEST = 0;
    public static final int AD_EVENT_FILL = 1;
    public static final int AD_EVENT_SHOW = 2;
    public static final int AD_EVENT_CLICK = 3;
    public static final int AD_EVENT_CLOSE = 4;
    public static final int AD_EVENT_VIDEO_COMPLETED = 5;
    public static final int AD_EVENT_REQUEST_FAIL = 6;
    public static final int AD_EVENT_SHOW_FAIL = 7;
    public static final int AD_EVENT_SHOW_TIMEOUT = 8;

    /**
     * The order must match the indexes above. Inserting a name shifts every later event, and an
     * index past 8 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] ADV_AD_EVENT = {
            "dbt_ad_request",
            "dbt_ad_fill",
            "dbt_ad_show",
            "dbt_ad_click",
            "dbt_ad_close",
            "dbt_ad_video_completed",
            "dbt_ad_request_fail",
            "dbt_ad_show_fail",
            "dbt_ad_show_timeout"
    };
}
