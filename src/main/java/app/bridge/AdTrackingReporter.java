/*
 * Sends ad tracking beacons: trackEvent gates each event type with the canReportClick flag,
 * reportUrls gathers the URLs stored under that type in the ad's extras plus one URL built from
 * adId, and sendRequest queues each one on the shared Volley queue with a User-Agent from
 * deviceInfo. A click is reported only after a show, and at most once per show. The static helpers
 * fill coordinate and play-time placeholders in URL templates.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTrackingReporter {
    private int adId;
    private String logTag;

    // Track_Click is only reported after a Track_Show
    protected boolean canReportClick = false;

    /**
     * Read by sendRequest for each request's User-Agent header.
     */
    AdRequestParams deviceInfo;
    protected VolleySingleton volleySingleton;
    private Context context;

    public AdTrackingReporter(Context context, VolleySingleton volleySingleton, int adId, String logTag) {
        this.context = context;
        this.volleySingleton = volleySingleton;
        this.adId = adId;
        this.logTag = logTag;

        deviceInfo = new AdRequestParams();
        deviceInfo.loadDeviceInfoAsync(context);
    }

    public static String replacePlaceholders(String url, ClickCoordinates clickCoordinates) {
        // Coordinate placeholders are filled only if one of these four is present, so a URL with
        // only {R_...} placeholders comes back unchanged.
        if (!url.contains("{DOWN_X}") && !url.contains("{DOWN_Y}") && !url.contains("{UP_X}")
            && !url.contains("{UP_Y}")) {
            return url;
        }

        if (clickCoordinates == null) {
            return url;
        }

        // replace swaps every occurrence; e.g. downX 12.5f turns x={DOWN_X} into x=12.5, while the
        // int R_ fields give whole numbers such as 12.
        if (url.contains("{DOWN_X}")) {
            url = url.replace("{DOWN_X}", Float.toString(clickCoordinates.downX));
        }
        if (url.contains("{DOWN_Y}")) {
            url = url.replace("{DOWN_Y}", Float.toString(clickCoordinates.downY));
        }
        if (url.contains("{UP_X}")) {
            url = url.replace("{UP_X}", Float.toString(clickCoordinates.upX));
        }
        if (url.contains("{UP_Y}")) {
            url = url.replace("{UP_Y}", Float.toString(clickCoordinates.upY));
        }

        if (url.contains("{R_DOWN_X}")) {
            url = url.replace("{R_DOWN_X}", Integer.toString(clickCoordinates.rDownX));
        }
        if (url.contains("{R_DOWN_Y}")) {
            url = url.replace("{R_DOWN_Y}", Integer.toString(clickCoordinates.rDownY));
        }
        if (url.contains("{R_UP_X}")) {
            url = url.replace("{R_UP_X}", Integer.toString(clickCoordinates.rUpX));
        }
        if (url.contains("{R_UP_Y}")) {
            url = url.replace("{R_UP_Y}", Integer.toString(clickCoordinates.rUpY));
        }
        return url;
    }

    public static String replacePlayTime(String url, int playSecond) {
        // A playSecond of -1 leaves the placeholder in place; e.g. playSecond 15 turns
        // t={PLAY_SEC} into t=15.
        if (!url.contains("{PLAY_SEC}") || playSecond == -1) {
            return url;
        }
        if (url.contains("{PLAY_SEC}")) {
            url = url.replace("{PLAY_SEC}", Integer.toString(playSecond));
        }
        return url;
    }

    public void reportUrls(Map<String, Object> extras, String type, ClickCoordinates clickCoordinates) {
        AdsLogger.log(logTag, type + ":开始上报");
        if (extras == null) {
            return;
        }

        List<String> reportList = new ArrayList<>();

        // Without the type key nothing is sent, because the built URL is only ever added next to
        // the stored list.
        if (extras.containsKey(type)) {
            // The stored value must be an ArrayList of strings. The built URL is appended to a
            // copy of the list held in extras.
            reportList = new ArrayList<>((ArrayList<String>) extras.get(type));
            reportList.add(AdRequestParams.buildUrl(context, logTag, type, adId));
        }

        if (reportList.size() > 0) {
            AdsLogger.log(logTag, type + ":开始上报");
            for (String url : reportList) {
                // Only click URLs, the built one included, get coordinates filled in.
                if ("Track_Click".equals(type)) {
                    url = replacePlaceholders(url, clickCoordinates);
                }
                AdsLogger.log(logTag, type + ":开始上报:" + url);
                sendRequest(url);
            }
        }
    }

    public void track(AdConfigData adConfig, String type) {
        // Passes null coordinates, so click URLs sent this way keep their placeholders.
        trackEvent(adConfig, type, null);
    }

    public void sendRequest(String url) {
        // URLs starting with the prefix that ReverseTextCodec decodes at runtime are dropped
        // without a request.
        if (!url.startsWith(ReverseTextCodec.reverseAndDecrypt("==wbk5yajFmc09iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa"))) {
            // With null listeners, nothing here observes the response or a failure.
            StringRequest request = new StringRequest(url, null, null) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", deviceInfo.getUserAgent(context));
                    return headers;
                }

                @Override
                public String getBizName() {
                    return "";
                }
            };

            volleySingleton.addToRequestQueue(request);
        }
    }

    public void trackEvent(AdConfigData adConfig, String type, ClickCoordinates clickCoordinates) {
        if (adConfig == null) {
            return;
        }
        // A non-Activity Context makes this cast throw ClassCastException, and a finishing
        // Activity stops all reporting.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // E.g. for Track_request, Track_Show, Track_Click, Track_Click: the first click is sent
        // and clears the flag, so the second returns without sending.
        switch (type) {
            case "Track_request":
                canReportClick = false;
                break;
            case "Track_Show":
                canReportClick = true;
                break;
            case "Track_Click":
                AdsLogger.log(logTag, "TrackType.CLICK canReportClick : " + canReportClick);
                if (!canReportClick) {
                    return;
                }
                canReportClick = false;
                break;
            // Any other type is reported every time, with no gating.
            default:
                break;
        }
        reportUrls(adConfig.getExtras(), type, clickCoordinates);
    }
}
