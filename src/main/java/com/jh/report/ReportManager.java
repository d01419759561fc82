/*
 * A process-wide singleton. Every report builds one params map with subPid, adzUnionIdVals and an
 * upType code plus any extra keys, and hands it to AdsReportManager. Three maps, guarded by this
 * object's lock, carry state between calls. reportShowAd records a show's pid under its unit ids,
 * and getShowIdValue later resolves that pid from an adzId. reportShowAd also takes any price
 * saveShowPrice left for the slot.
 */
package com.jh.report;

import android.text.TextUtils;

import app.bridge.AdsReportManager;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of fills served by a child unit (a sub pid) under a slot's parent unit ids, with the
 * bookkeeping they need: the creative id per unit, the pid a slot's current show went out under,
 * and a price that came before that show id (sent once the show is reported).
 */
public class ReportManager {
    /**
     * volatile together with the double check in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile ReportManager instance;
    private final Map<String, String> creativeIds = new HashMap<>();
    /**
     * Unit ids string to the pid of its latest reported show; each new show overwrites it.
     */
    private final Map<String, String> showIds = new HashMap<>();
    /**
     * adzId to a price waiting for that slot's next show; a second save before the show replaces
     * the first.
     */
    private final Map<String, String> savedPrices = new HashMap<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public synchronized void cleanCreativeId(String unitIds) {
        creativeIds.remove(unitIds);
    }

    public synchronized String getCreativeId(String unitIds) {
        return creativeIds.get(unitIds);
    }

    /** The child unit config of a pid; the shipped ad config names no child units, so none. */
    public DAUAdmobChildConfig getLoadChildConfig(String pid) {
        return null;
    }

    /** The pid under which the current show of the slot adzId was reported, or null. */
    public synchronized String getShowIdValue(String adzId) {
        // Goes from adzId to the slot's adzUnionIdVals, the key reportShowAd stored the pid under;
        // an unknown slot or one not yet shown gives null.
        DAUAdzBaseConfig config = DAUAdzManager.getInstance().getAdsConfigById(adzId);
        return config == null ? null : showIds.get(config.adzUnionIdVals);
    }

    public synchronized void saveShowPrice(String adzId, String price) {
        savedPrices.put(adzId, price);
    }

    public void reportRequestAd(String pid, String unitIds) {
        send(pid, unitIds, 1, null);
    }

    public void reportRequestAdScucess(String pid, String unitIds) {
        send(pid, unitIds, 2, null);
    }

    public void reportRequestAdError(String pid, int errorCode, String errorMsg, String unitIds) {
        HashMap<String, Object> extra = new HashMap<>();
        // The code travels as a string, like every extra value here.
        extra.put("error_code", errorCode + "");
        extra.put("error_msg", errorMsg);
        send(pid, unitIds, 23, extra);
    }

    public void reportShowAd(String pid, String creativeId, String unitIds) {
        String savedPrice;
        // The pid is recorded and the saved price taken under the lock, and remove means the price
        // goes out with this show only. Example: after saveShowPrice("12", "0.8"), a show on slot
        // 12's unit ids sends upType 3, then a price report with showPrice 0.8; the next show
        // sends no price.
        synchronized (this) {
            showIds.put(unitIds, pid);
            DAUAdzBaseConfig config = DAUAdzManager.getInstance().getAdsConfigByUnitIds(unitIds);
            savedPrice = config == null ? null : savedPrices.remove(config.adzId);
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creative_id", creativeId);
        send(pid, unitIds, 3, extra);
        // A missing or empty price sends no price report.
        if (!TextUtils.isEmpty(savedPrice)) {
            reportPrice(pid, savedPrice, unitIds);
        }
    }

    public void reportClickAd(String pid, String creativeId, String unitIds) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creative_id", creativeId);
        send(pid, unitIds, 4, extra);
    }

    public void reportCloseAd(String pid, String unitIds) {
        send(pid, unitIds, 13, null);
    }

    public void reportVideoCompleted(String pid, String unitIds) {
        send(pid, unitIds, 16, null);
    }

    public void reportPrice(String pid, String price, String unitIds) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("showPrice", price);
        send(pid, unitIds, 22, extra);
    }

    public void postShowTimeOut(String pid, String unitIds) {
        send(pid, unitIds, 24, null);
    }

    public void reportShowAdAdError(String pid, int errorCode, String errorMsg, String unitIds) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("error_code", errorCode + "");
        extra.put("error_msg", errorMsg);
        send(pid, unitIds, 26, extra);
    }

    private void send(String pid, String unitIds, int upType, Map<String, Object> extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subPid", pid);
        params.put("adzUnionIdVals", unitIds);
        params.put("upType", upType);
        // Extra keys are added last, so one named subPid, adzUnionIdVals or upType would replace
        // the base value.
        if (extra != null) {
            params.putAll(extra);
        }
        AdsReportManager.getInstance().report(params);
    }
}
