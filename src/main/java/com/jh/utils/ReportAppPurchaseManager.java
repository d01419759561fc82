package com.jh.utils;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad revenue: each paid impression is a revenue bean; one that passes the slot's revenue filter
 * is sent as an "ad_revenue" event.
 */
public class ReportAppPurchaseManager {
    private static volatile ReportAppPurchaseManager instance;

    public static ReportAppPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ReportAppPurchaseManager.class) {
                if (instance == null) {
                    instance = new ReportAppPurchaseManager();
                }
            }
        }
        return instance;
    }

    /** Sends the revenue when the filter lets it through, and says whether it did. */
    public boolean canReportAdmobPurchase(AdsRevenueBean bean, Map<String, Double> priceFilterMap) {
        if (!AdsUtil.canReportPurchase(bean.revenue, bean.platformId, priceFilterMap)) {
            DAULogger.LogDByDebug("revenue filtered " + bean.revenue + " adzCode " + bean.adzCode);
            return false;
        }
        StatisticUtils.onNewEvent("ad_revenue", bean.toParams(), new int[]{1, 4});
        return true;
    }

    /** One paid impression: revenue in currency units, the platform, slot and network that served it. */
    public static class AdsRevenueBean {
        final double revenue;
        final int platformId;
        final String adzCode;
        final String networkName;
        private int precisionType;
        private String creativeIdSdk;
        private String creativeIdPrimary;
        private int setId;
        private int flowGroupId;
        private int rotaId;

        public AdsRevenueBean(double revenue, int platformId, String adzCode, String networkName) {
            this.revenue = revenue;
            this.platformId = platformId;
            this.adzCode = adzCode;
            this.networkName = networkName;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setCreativeIdSdk(String creativeIdSdk) {
            this.creativeIdSdk = creativeIdSdk;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }

        Map<String, Object> toParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("revenue", revenue);
            params.put("platformId", platformId);
            params.put("adzCode", adzCode);
            params.put("networkName", networkName);
            params.put("precisionType", precisionType);
            params.put("creative_id_sdk", creativeIdSdk);
            params.put("creative_id_primary", creativeIdPrimary);
            params.put("setId", setId);
            params.put("flowGroupId", flowGroupId);
            params.put("rotaId", rotaId);
            return params;
        }
    }
}
