/*
 * One lazily created instance, made with double-checked locking on a volatile field, keeps two
 * lists under its own monitor: reports waiting and reports already sent. Sending means writing
 * each map to the debug log and moving it to the sent list, which is trimmed from the front so the
 * newest entries stay. Plain reports wait until a show report arrives or the queue fills. The
 * parameter helpers build fresh maps on each call and touch neither list.
 */
package app.bridge;

import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the ad reports (maps with an "upType") of the managers. report queues a map; a show
 * (reportShow, reportImmediately) sends it together with everything queued. The get*Params
 * methods give the extra values a show, click or close report carries: the zone the game asked
 * for, which differs from the served one when a shared cache pool served it, and the scene name.
 */
public class AdsReportManager {
    /**
     * Bounds both lists: 200 queued maps force a flush, and the sent history drops its oldest
     * entries past 200.
     */
    private static final int MAX_KEPT = 200;
    private static volatile AdsReportManager instance;
    private final List<Map<String, Object>> queued = new ArrayList<>();
    private final List<Map<String, Object>> sent = new ArrayList<>();

    public static AdsReportManager getInstance() {
        if (instance == null) {
            synchronized (AdsReportManager.class) {
                if (instance == null) {
                    instance = new AdsReportManager();
                }
            }
        }
        return instance;
    }

    public synchronized void report(Map<String, Object> params) {
        // A copy is stored, so later changes to the caller's map do not reach the queued report.
        queued.add(new HashMap<>(params));
        // Example: the 200th queued map triggers a flush, which empties the queue before the next
        // report arrives.
        if (queued.size() >= MAX_KEPT) {
            flush();
        }
    }

    public synchronized void reportShow(Map<String, Object> params) {
        queued.add(new HashMap<>(params));
        flush();
    }

    /**
     * Not synchronized itself; reportShow takes the lock.
     */
    public void reportImmediately(Map<String, Object> params) {
        reportShow(params);
    }

    /**
     * Runs only with the lock held, from report or reportShow; queue order is kept, so reports are
     * logged and kept in arrival order.
     */
    private void flush() {
        for (Map<String, Object> params : queued) {
            DAULogger.LogDByDebug("AdsReportManager send " + params);
            sent.add(params);
        }
        queued.clear();
        // Removing index 0 drops the oldest first; with 250 sent, 50 are removed.
        while (sent.size() > MAX_KEPT) {
            sent.remove(0);
        }
    }

    /** The reports sent so far (the latest MAX_KEPT), queued ones included. */
    public synchronized List<Map<String, Object>> getSentReports() {
        // A new list, so callers may change it without touching the manager's state; the maps
        // inside are shared.
        List<Map<String, Object>> all = new ArrayList<>(sent);
        all.addAll(queued);
        return all;
    }

    public HashMap<String, Object> getShowParams(String adzCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Built new on each call; inter_name is left out when mInterName is null or empty.
        params.put("sceneAdzCode", AdsShowManager.getInstance().getExpectAdzCode(adzCode));
        String interName = DAUAdzManager.getInstance().mInterName;
        if (interName != null && interName.length() > 0) {
            params.put("inter_name", interName);
        }
        return params;
    }

    public HashMap<String, Object> getAdzExtraParams(String adzCode) {
        // The ad-zone, close and close-extra variants all give the same map as this method.
        return getShowParams(adzCode);
    }

    public HashMap<String, Object> getCloseParams(String adzCode) {
        return getShowParams(adzCode);
    }

    public HashMap<String, Object> getCloseExtraParams(String adzCode) {
        return getShowParams(adzCode);
    }

    public HashMap<String, Object> getRewardExtraParams() {
        // The reward map is the click map: one clickTime entry.
        return getClickParams();
    }

    public HashMap<String, Object> getClickParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Whole seconds: integer division drops the milliseconds, e.g. 12,345 ms gives 12.
        params.put("clickTime", System.currentTimeMillis() / 1000L);
        return params;
    }
}
