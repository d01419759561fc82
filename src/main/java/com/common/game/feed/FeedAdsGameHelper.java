/*
 * Static pass-throughs that let game code check whether feed ads may load, initialize feed ads,
 * remove an ad view from a layout, and initialize or request the game-over large ad slots, each
 * delegating directly to the AdsBridge singleton.
 */
package com.common.game.feed;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.ads.bridge.AdsBridge;

import com.common.common.UserApp;

@Keep
public class FeedAdsGameHelper {

    public static int canLoadAdsDataStatic(int canLoadAds, int adsType){
        return AdsBridge.getInstance().canLoadAdsData(canLoadAds, adsType);
    }
    /**
     * Argument order is the reverse of canLoadAdsDataStatic: adsType comes first here.
     */
    public static void initFeedAdsStatic(int adsType, int canLoadAds){
        AdsBridge.getInstance().initFeedAds(adsType, canLoadAds);
    }
    public static void removeAdsStatic(int adRect_W, int adRect_H, ViewGroup layoutView){
        AdsBridge.getInstance().removeAds(adRect_W, adRect_H, layoutView);
    }

    public static void requestGameOverBigAdsStatic(){
        UserApp.LogD("Feed", "requestBigAdsStatic 初始化豆腐块广告位、大图广告位");
        AdsBridge.getInstance().requestGameOverBigAds();
    }

    public static void initGameOverBigAdsStatic(){
        UserApp.LogD("Feed", "initGameOverBigAdsStatic 初始化豆腐块广告位、大图广告位");
        AdsBridge.getInstance().initGameOverBigAds();
    }
}
