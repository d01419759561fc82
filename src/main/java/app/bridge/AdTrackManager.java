/*
 * Singleton front that forwards ad revenue amounts with their ad source, and free-form game info
 * strings, to an OpTrackProvider. The provider is looked up through ServiceLocator once, when
 * getInstance first builds the instance. If no provider is registered, every report call does
 * nothing.
 */
package app.bridge;

import com.common.route.ads.track.OpTrackProvider;

/**
 * 广告追踪管理器
 * 用于上报广告变现和游戏数据
 */
public class AdTrackManager {

    private static volatile AdTrackManager instance;
    /**
     * Static, but assigned only by the private constructor, so it is set once. A provider
     * registered after the first getInstance call is never picked up.
     */
    private static OpTrackProvider provider;

    private AdTrackManager() {
        provider = ServiceLocator.getInstance().getProvider(OpTrackProvider.class);
    }

    /**
     * 获取单例实例
     *
     * @return AdTrackManager 实例
     */
    public static AdTrackManager getInstance() {
        // The volatile field plus a second null check inside the lock ensure that concurrent first
        // calls build exactly one instance.
        if (instance == null) {
            synchronized (AdTrackManager.class) {
                if (instance == null) {
                    instance = new AdTrackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上报 Admob 广告变现数据
     *
     */
    public void reportAdmobPurchase(double admobRevenue, String adSource) {
        if (provider != null) {
            provider.reportAdmobPurchase(admobRevenue, adSource);
        }
    }

    /**
     * 上报 Max 广告变现数据
     */
    public void reportMaxPurchase(double maxRevenue, String adSource) {
        if (provider != null) {
            provider.reportMaxPurchase(maxRevenue, adSource);
        }
    }

    /**
     * 上报游戏信息
     *
     */
    public void reportGameInfo(String gameInfo) {
        if (provider != null) {
            provider.reportGameInfo(gameInfo);
        }
    }

}
