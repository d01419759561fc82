/*
 * Declares an init step plus reporting of ad revenue in US dollars and of combined ad and pay
 * revenue.
 */
package com.common.route.report;

import app.core.bridge.BaseProvider;

public interface ReportAppPurchaseProvider extends BaseProvider {
    void init();
    void reportAdsRevenue(float revenueUSD, int loadStatus, String adNetwork, String adUnitName, int precisionType);
    void reportAdsAndPayRevenue(float money);
}
