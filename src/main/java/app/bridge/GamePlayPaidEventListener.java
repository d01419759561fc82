/*
 * Turns a paid event from the game-play interstitial into a revenue record. When the record passes
 * the purchase filter, it also sends an eCPM callback and a price report. Config and adapter name
 * come from the manager, reached through the load callback. A price goes to the manager for the
 * configured main unit, and to ReportManager under the sub pid for any other main-class unit. For
 * other adapters it goes to the recorded show id, or is saved for the ad zone when no show id
 * exists yet.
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

final class GamePlayPaidEventListener implements OnPaidEventListener {
    final GamePlayLoadCallback callback;

    GamePlayPaidEventListener(GamePlayLoadCallback gamePlayLoadCallback) {
        this.callback = gamePlayLoadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // A null value produces no record and no report.
        if (adValue != null) {
            // The value is converted from micros to currency units; for example, 2,500,000 micros
            // becomes 2.5.
            ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(((double) adValue.getValueMicros()) / 1000000.0d, AdmobAdsManager.platformId, callback.manager.gamePlayInterstitialConfig.adzCode, callback.manager.gamePlayAdapterName);
            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
            adsRevenueBean.setRotaMessage(callback.manager.gamePlayInterstitialConfig.setId, callback.manager.gamePlayInterstitialConfig.flowGroupId, callback.manager.gamePlayInterstitialConfig.rotaId);
            // Main-class fills take both creative ids from the manager; other adapters get only
            // the SDK creative id, looked up in ReportManager by union id.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.gamePlayAdapterName)) {
                adsRevenueBean.setCreativeIdSdk(callback.manager.getCreativeId2(callback.manager.gamePlayInterstitialConfig));
                adsRevenueBean.setCreativeIdPrimary(callback.manager.getCreativeId2(callback.manager.gamePlayInterstitialConfig));
            } else {
                adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(callback.manager.gamePlayInterstitialConfig.adzUnionIdVals));
            }
            // Both the purchase filter and a positive value are required, so a value of 0 stops
            // here even if the filter allows it.
            if (ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, callback.manager.gamePlayInterstitialConfig.priceFilterMap) && adValue.getValueMicros() > 0) {
                // PriceUtil's result is divided by 1,000,000 before it is passed as the eCPM.
                AdsManager.getInstance().ecpmCallBack(callback.manager.gamePlayInterstitialConfig.adzType, PriceUtil.calculateEcpm(adValue.getValueMicros(), 0.0d) / 1000000.0d);
                String formatPrice = PriceUtil.formatPrice(adValue.getValueMicros());
                if (AdsNetWorkNameUtil.isAdmobMainClassName(callback.manager.gamePlayAdapterName)) {
                    String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(callback.manager.gamePlayInterstitialAd.getResponseInfo());
                    if (TextUtils.isEmpty(subAdmobPid) || subAdmobPid.equals(callback.manager.gamePlayInterstitialConfig.adzUnionIdVals)) {
                        // Each main-class branch returns at once, so the show-id lookup below runs
                        // only for other adapters.
                        callback.manager.reportPrice2(callback.manager.gamePlayInterstitialConfig, formatPrice, 1);
                        return;
                    } else {
                        ReportManager.getInstance().reportPrice(subAdmobPid, formatPrice, callback.manager.gamePlayInterstitialConfig.adzUnionIdVals);
                        return;
                    }
                } else {
                    // When no show id is recorded for the ad zone yet, the price is saved under
                    // the zone id instead of being reported.
                    String showIdValue = ReportManager.getInstance().getShowIdValue(callback.manager.gamePlayInterstitialConfig.adzId);
                    if (!TextUtils.isEmpty(showIdValue)) {
                        ReportManager.getInstance().reportPrice(showIdValue, formatPrice, callback.manager.gamePlayInterstitialConfig.adzUnionIdVals);
                    } else {
                        ReportManager.getInstance().saveShowPrice(callback.manager.gamePlayInterstitialConfig.adzId, formatPrice);
                    }
                }
            }
        }
    }
}
