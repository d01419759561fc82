/*
 * Resolves which ad unit a MAX fill is reported under. getMaxBiddingReportPid passes the filling
 * network's placement through, mapping null to an empty string. getMaxVirIdsByUnitid looks that
 * placement up as a child unit in ReportManager and accepts it only if it is tied to the slot's
 * parent unit.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.report.ReportManager;

/**
 * Which unit a MAX fill is reported under: the placement of the network that filled it, and the
 * child unit that placement stands for under the slot's parent unit.
 */
public class BiddingReportManager {
    private static volatile BiddingReportManager instance;

    public static BiddingReportManager getInstance() {
        if (instance == null) {
            synchronized (BiddingReportManager.class) {
                if (instance == null) {
                    instance = new BiddingReportManager();
                }
            }
        }
        return instance;
    }

    /** The pid of a MAX fill: the placement the network filled it from, "" when there is none. */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, DAUAdzBaseConfig config, String adzUnionIdVals, boolean explore) {
        return networkPlacement == null ? "" : networkPlacement;
    }

    /**
     * The child unit childId under the parent unit parentId, as the report manager keeps child
     * units; null when it knows none or the child belongs to another parent.
     */
    public DAUAdmobChildConfig getMaxVirIdsByUnitid(String childId, String parentId) {
        DAUAdmobChildConfig child = ReportManager.getInstance().getLoadChildConfig(childId);
        if (child == null) {
            return null;
        }
        // The parent check is a substring test on adzUnionIdVals. It is skipped when either side
        // is empty, so a child with no recorded parents, or a call without a parentId, is
        // accepted.
        if (!TextUtils.isEmpty(child.adzUnionIdVals) && !TextUtils.isEmpty(parentId) && !child.adzUnionIdVals.contains(parentId)) {
            return null;
        }
        return child;
    }
}
