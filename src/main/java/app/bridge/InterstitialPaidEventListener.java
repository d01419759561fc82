/*
 * Builds a revenue record from each paid event of the standard interstitial. When the record is
 * allowed and the value is positive, it also sends an eCPM callback and reports the formatted
 * price. Where the price goes depends on the adapter class and the sub pid. The price goes to the
 * manager, to ReportManager under the sub pid, or to the ad zone's show id. When no show id exists
 * yet, it is saved under the zone id.
 */
package app.bridge;

import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.adapters.AdmobInitManager;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.ReportAppPurchaseManager;

final class InterstitialPaidEventListener implements OnPaidEventListener {
    final InterstitialLoadCallback callback;

    InterstitialPaidEventListener(InterstitialLoadCallback interstitialLoadCallback) {
        this.callback = interstitialLoadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // A null value is ignored without any record.
        if (adValue != null) {
            // Micros are divided by 1,000,000, so 750,000 micros becomes 0.75.
            ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(((double) adValue.getValueMicros()) / 1000000.0d, AdmobAdsManager.platformId, callback.manager.interstitialConfig.adzCode, callback.manager.interstitialAdapterName);
            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
            adsRevenueBean.setRotaMessage(callback.manager.interstitialConfig.setId, callback.manager.interstitialConfig.flowGroupId, callback.manager.interstitialConfig.rotaId);
            // Only main-class fills get a primary creative id; both ids come from the manager.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.interstitialAdapterName)) {
                adsRevenueBean.setCreativeIdSdk(callback.manager.getCreativeId2(callback.manager.interstitialConfig));
                adsRevenueBean.setCreativeIdPrimary(callback.manager.getCreativeId2(callback.manager.interstitialConfig));
            } else {
                adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(callback.manager.interstitialConfig.adzUnionIdVals));
            }
            // A zero or negative value never reaches eCPM or price reporting, even when the filter
            // allows the record.
            if (ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, callback.manager.interstitialConfig.priceFilterMap) && adValue.getValueMicros() > 0) {
                // The eCPM passed on is PriceUtil's result divided by 1,000,000.
                AdsManager.getInstance().ecpmCallBack(callback.manager.interstitialConfig.adzType, PriceUtil.calculateEcpm(adValue.getValueMicros(), 0.0d) / 1000000.0d);
                String formatPrice = PriceUtil.formatPrice(adValue.getValueMicros());
                if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.interstitialAdapterName)) {
                    String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.interstitialAd.getResponseInfo());
                    if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.interstitialConfig.adzUnionIdVals)) {
                        // The returns end the method here, so the show-id branch below is reached
                        // only for adapters that are not the main class.
                        callback.manager.reportPrice2(callback.manager.interstitialConfig, formatPrice, 1);
                        return;
                    } else {
                        ReportManager.getInstance().reportPrice(subAdmobPid, formatPrice, callback.manager.interstitialConfig.adzUnionIdVals);
                        return;
                    }
                } else {
                    // A non-empty show id receives the price now; otherwise the price is stored
                    // against the ad zone id.
                    String showIdValue = ReportManager.getInstance().getShowIdValue(callback.manager.interstitialConfig.adzId);
                    if (!TextUtils.isEmpty(showIdValue)) {
                        ReportManager.getInstance().reportPrice(showIdValue, formatPrice, callback.manager.interstitialConfig.adzUnionIdVals);
                    } else {
                        ReportManager.getInstance().saveShowPrice(callback.manager.interstitialConfig.adzId, formatPrice);
                    }
                }
            }
        }
    }
}
