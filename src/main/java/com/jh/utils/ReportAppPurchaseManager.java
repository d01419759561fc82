/*
 * Sends ad revenue to the statistics backend as "ad_revenue" events. An adapter builds an
 * AdsRevenueBean with the revenue, platform, slot and network, and fills in optional details
 * through its setters. It then passes the bean either to canReportAdmobPurchase, which applies the
 * slot's revenue ceiling and sends nothing when the check fails, or to reportMaxAppPurchase, which
 * always sends and records the decision in a canReport flag. Both paths turn the bean into the
 * same parameter map.
 */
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
        // The check uses the bean's platformId unfolded, so the ceiling map must be keyed by
        // exactly the id the adapter put in the bean.
        if (!AdsUtil.canReportPurchase(bean.revenue, bean.platformId, priceFilterMap)) {
            DAULogger.LogDByDebug("revenue filtered " + bean.revenue + " adzCode " + bean.adzCode);
            return false;
        }
        // The event parameters come from toParams, so every field is sent, and unset ones go out
        // as null, 0 or false.
        StatisticUtils.onNewEvent("ad_revenue", bean.toParams(), new int[]{1, 4});
        return true;
    }

    /** Sends a MAX revenue, marked whether it counts (it passed the filter and was shown). */
    public void reportMaxAppPurchase(AdsRevenueBean bean, boolean canReport) {
        Map<String, Object> params = bean.toParams();
        // Added after toParams, this key appears only in MAX events. The event is sent whether
        // canReport is true or false.
        params.put("canReport", canReport);
        StatisticUtils.onNewEvent("ad_revenue", params, new int[]{1, 4});
    }

    /** One paid impression: revenue in currency units, the platform, slot and network that served it. */
    public static class AdsRevenueBean {
        /**
         * The four constructor fields are final and package-private, and canReportAdmobPurchase
         * reads them directly. The other fields stay 0, false or null until a setter runs.
         */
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
        private String precisionTypeStr;
        private String creativeId;
        private boolean invalidRevenue;
        private String jhAdzCode;
        private int showType;
        private double secondPriceMax;
        private double secondPriceBackup;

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

        /**
         * Sets the three rotation ids together; they are sent as setId, flowGroupId and rotaId.
         */
        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            this.invalidRevenue = invalidRevenue;
        }

        public void setJhAdzCode(String jhAdzCode) {
            this.jhAdzCode = jhAdzCode;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        /**
         * The setter name keeps the underscore of the event key second_price_max, which it fills.
         */
        public void setSecond_price_max(double secondPriceMax) {
            this.secondPriceMax = secondPriceMax;
        }

        public void setSecond_price_backup(double secondPriceBackup) {
            this.secondPriceBackup = secondPriceBackup;
        }

        /**
         * Builds a new HashMap on each call, so callers such as reportMaxAppPurchase can add keys
         * without changing the bean. The keys mix camel case and snake case, and each key is the
         * name its field is reported under, so renaming one changes the sent event.
         */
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
            params.put("precisionTypeStr", precisionTypeStr);
            params.put("creative_id", creativeId);
            params.put("invalidRevenue", invalidRevenue);
            params.put("jhAdzCode", jhAdzCode);
            params.put("showType", showType);
            params.put("second_price_max", secondPriceMax);
            params.put("second_price_backup", secondPriceBackup);
            return params;
        }
    }
}
