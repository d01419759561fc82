/*
 * Builds event parameters with the ad type and error type, adds the error URL only when non-empty,
 * and reports them as "ortb_video_data" through AnalyticsTracker.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.HashMap;

public class VideoStatistics {

    public static void reportVideoData(int video_ad_type, String video_error_type, String video_error_url) {
        HashMap<String, Object> p = new HashMap<>(4);
        p.put("video_ad_type", video_ad_type);
        p.put("video_error_type", video_error_type);

        if (!TextUtils.isEmpty(video_error_url)){
            p.put("video_error_url", video_error_url);
        }

        AnalyticsTracker.reportEvent("ortb_video_data", p, 1);
    }

    public static void reportVideoAdError(int video_ad_type, String video_error_type) {
        // An empty URL makes reportVideoData leave out the video_error_url key.
        reportVideoData(video_ad_type, video_error_type, "");
    }

    /**
     * Empty body; neither argument is reported.
     */
    public static void reportVideoAdEvent(int video_ad_type, String event) {
    }
}
