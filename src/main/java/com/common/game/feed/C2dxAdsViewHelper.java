/*
 * Static entry points that the native game side calls to create, load, position, show, hide and
 * remove ad widgets, each logging the call and then passing its arguments unchanged to the shared
 * AdsBridge instance. Widgets are addressed by the integer id that createAdsWidget returns, while
 * the Static variants take an ad id or ad type instead. init hands AdsBridge the activity and the
 * FrameLayout that hosts the ad views. Load results can travel back to native code through
 * nativeExecuteLoadAdsCallback.
 */
package com.common.game.feed;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.ads.bridge.AdsBridge;

import com.common.common.UserApp;

/**
 * Feed流辅助类
 */
@Keep
public class C2dxAdsViewHelper {

    /**
     * Created lazily; volatile so the double-checked lock in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile C2dxAdsViewHelper instance;
    private static final String TAG = "Feed-C2dxAdsViewHelper";

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static C2dxAdsViewHelper getInstance() {
        if (instance == null) {
            synchronized (C2dxAdsViewHelper.class) {
                if(instance == null){
                    instance = new C2dxAdsViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * init is the only instance method, so getInstance is needed only for this call.
     */
    public void init(Activity activity, FrameLayout containerView){
        UserApp.LogD(TAG," init");
        AdsBridge.getInstance().init(activity, containerView);
    }

    /**
     * Implemented in native code; reports whether the load tied to the given native handle
     * succeeded.
     */
    public native static void nativeExecuteLoadAdsCallback(int nativeHandle, boolean success);


    public static int createAdsWidget(){
        UserApp.LogD(TAG,"游戏调用：createAdsWidget");
        return AdsBridge.getInstance().createWidget();
    }

    /**
     * Returns AdsBridge's boolean result, whereas loadAdsNew returns an int result.
     */
    public static boolean loadAds(int widgetId, int adsId, int adsType){
        UserApp.LogD(TAG,"游戏调用：loadAds");
       return AdsBridge.getInstance().loadAds(widgetId, adsId, adsType);
    }

    public static int loadAdsNew(int widgetId, int adsId, int adsType){
        UserApp.LogD(TAG,"游戏调用：loadAdsNew");
        return AdsBridge.getInstance().loadAdsNew(widgetId, adsId, adsType);
    }

    public static void setAdsVisible(int widgetId, boolean visible){
        UserApp.LogD(TAG,"游戏调用：setAdsVisible");
        AdsBridge.getInstance().setVisible(widgetId, visible);
    }

    public static void setAdsWidgetRect(int widgetId, int x, int y, int width, int height){
        UserApp.LogD(TAG,"游戏调用：setAdsWidgetRect");
        AdsBridge.getInstance().setWidgetRect(widgetId, x, y, width, height);
    }

    /**
     * Unlike setAdsWidgetRect, this also passes a visibility string through to AdsBridge.
     */
    public static void setAdsWidgetRectNew(int widgetId, String visible, int x, int y, int width, int height){
        UserApp.LogD(TAG,"游戏调用：setAdsWidgetRectNew");
        AdsBridge.getInstance().setWidgetRectNew(widgetId, visible, x, y, width, height);
    }

    public static void removeAdsWidget(int widgetId){
        UserApp.LogD(TAG,"游戏调用：showAds");
        AdsBridge.getInstance().removeWidget(widgetId);
    }

    public static void setBigAdsViewColor(int widgetId, String visible, int g, int x, int y){
        UserApp.LogD(TAG,"游戏调用：setBigAdsViewColor");
        AdsBridge.getInstance().setBigViewColor(widgetId, visible, g, x, y);
    }

    public static void showAds(int widgetId, int x, int y){
        UserApp.LogD(TAG,"游戏调用：showAds");
        AdsBridge.getInstance().showAds(widgetId, x, y);
    }


    public static void removeAdsWidgetStatic(int adsType){

        UserApp.LogD(TAG,"游戏调用 removeAdsWidgetStatic");
        AdsBridge.getInstance().removeWidgetStatic(adsType);
    }
    public static void setAdsVisibleStatic(int adsId, boolean visible){
        UserApp.LogD(TAG,"游戏调用 setAdsVisibleStatic");
        AdsBridge.getInstance().setVisibleStatic(adsId, visible);
    }
    /**
     * The int arrays are passed by reference, so AdsBridge can read or write their elements and
     * the caller sees any writes.
     */
    public static int showAdsStatic(int adsId, int adsWidth, int[] adsHeight, int[] locationX, int[] locationY, int[] bgColor, int[] transparency, int[] adsType  ){
        UserApp.LogD(TAG,"游戏调用 showAdsStatic");
        return AdsBridge.getInstance().showAdsStatic(adsId, adsWidth, adsHeight, locationX, locationY, bgColor, transparency, adsType);
    }

    public static int getAdsStatusStatic(int adsId, int adsType){
        UserApp.LogD(TAG,"游戏调用 getAdsStatusStatic");
        return AdsBridge.getInstance().getAdsStatus(adsId, adsType);
    }




}
