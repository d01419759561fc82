/*
 * Contract for payment, order handling and store-related actions reached through the IProvider
 * bridge. It offers several init entry points, from the Application, from a start Context and
 * after privacy, alongside host lifecycle and input hooks. Orders are named by String IDs, and
 * most asynchronous results come back through the callback types imported from the pay callback
 * package.
 */
package com.common.route.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import app.bridge.core.IProvider;
import app.bridge.core.ThirdUser;

import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.common.route.pay.callback.UploadGameDataCallback;

public interface PayProvider extends IProvider {
    void initInApplication(Application application);
    void initInStartAct(Context context);
    void initAfterPrivacy(Context context);
    /**
     * Overload of init that also takes an mGameLogPay flag.
     */
    void init(Context context, boolean mGameLogPay);
    void init(Context context);
    void onStart();
    void onRestoreAdsStatic();
    void onRestoreVideoAdsStatic();
    void onRemoveAdsStatic();
    void onRemoveVideoAdsStatic();
    int getServerStatusStatic(String tag);
    int getPayStatusStatic();
    void queryOrderfromServerStatic(String tag, int status);
    /**
     * Takes status before tag, the reverse of queryOrderfromServerStatic; because the types
     * differ, swapped arguments fail to compile.
     */
    void setPayStatusStatic(int status, String tag);
    String getPlatKeyStatic();
    String getPayVarStatic();
    boolean queryUnFinishOrderFromServerStatic();
    boolean hasUnFinishOrderStatic(String orderID);
    void getRefundProduct(GetRefundProductCallback callback);
    boolean isSupportPayStatic();
    void refundProductFinishStatic(String orderID);
    void thirdUserLogin(ThirdUser user);
    /**
     * Returns a String for a product ID, while loadProductInfoStatic takes the same ID and returns
     * nothing.
     */
    String getProductInfoStatic(String productID);
    void loadProductInfoStatic(String productID);
    void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback);
    void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback);
    /**
     * One of two buyProductStatic overloads: this one takes an order ID, reports through a
     * TrackPlatPayResultToServerCallback and returns nothing.
     */
    void buyProductStatic(String productID, String orderID, TrackPlatPayResultToServerCallback callback);
    void buyProductEventStatic(String productID, String orderID);
    void buySuccessCallBackFormUserStatic(String orderID, TrackPayResultToServerCallback trackPayResultToServerCallback);
    void fixOrderResultByPlatStatic(String orderID, String thirdOrderID, String content);
    void onPause();
    void exit(Context context);
    boolean supportExit();
    boolean launcherByGameCenter();
    void launcherOnCreate(Intent intent);
    void gameCenterStatic();
    void onDestroy();
    void jumpGameCenter();
    String getProductNameStatic(String productID);
    /**
     * Takes the price as a String rather than a number and returns order info through
     * NewOrderInfoCallback; newOrderInfoByStrongNetGameStatic has the same shape.
     */
    void newOrderInfoByGameStatic(String price, String goodsName, NewOrderInfoCallback callback);
    void onResume();
    void onStop();
    boolean needCertification(boolean isPay);
    /**
     * Returns a String for one product ID, while startRestoreStatic reports through a callback.
     */
    String restoreProductStatic(String productID);
    boolean isNeedResotreStatic();
    void startRestoreStatic(StartRestoreStaticCallback callback);
    void manageSubscriptionStatic(String productID);
    void getSubscriptionResultStatic(String productID, String orderID, SubscriptionResultCallback callback);
    /**
     * Returns the IDs as one String rather than as a list.
     */
    String getAllFailedOrderIDStatic();
    String getAllUnFinishOrderIDStatic();
    void setBizInfoForStrongNetGameStatic(String str);
    /**
     * Overload of buyProductStatic with no order ID and no callback; its result comes back as a
     * String instead.
     */
    String buyProductStatic(String productid);
    /**
     * Overload of startCertification that also passes an int status.
     */
    void startCertification(CertificationDelegate certificationDelegate, int status);
    void startCertification(CertificationDelegate certificationDelegate);
    boolean isLimitPay();
    void showPayFailToastStatic(boolean isHaveLastFailToast);
    void jumpLeisureSubject();
    String getPayChannel(String from);
    void getExternalPurchaseResultStatic(final ExternalPurchaseCallback callback);
    /**
     * Matches the signature of the Activity permission result callback, so the host can forward
     * its arguments unchanged.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void newOrderInfoByStrongNetGameStatic(String price, String goodsName, NewOrderInfoCallback callback);
    boolean canJumpStoreComment();
    void jumpStoreComment();
    void jumpGameRecommendStatic();
    boolean supportMsgPayStatic();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void payClickEventStatic(String orderID);
    void payFailEventStatic(String orderID);
    void initInGameFirstSceneLoadEnd(Context context);
    void uploadGameData(String bizInfo, UploadGameDataCallback callback);
    /**
     * Returns nothing, so it cannot report whether it consumed the event.
     */
    void dispatchTouchEvent(MotionEvent event);
    boolean isShowBuyPriceMoreThen30Static();
    void payShowEventStatic(String orderID);
}
