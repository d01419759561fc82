/*
 * Defines the callbacks the framework calls on the game, and picks the concrete implementation at
 * runtime from the app type that UserApp reports. getInstance returns the C2dx implementation for
 * C_GAME apps and the common one for every other type. Each call also stores the app type in a
 * static field, and the shared log helpers put that field in front of every message. Most members
 * are void notifications that carry a result code, status, message or payload. A few return a
 * value that the caller uses directly, and subclasses must implement every abstract member,
 * deprecated ones included.
 */
package com.common.game.callback;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the framework's callbacks to the game.
 */
public abstract class GameCallback {
    private static String TAG = "COM-GameCallbackHelper";
    /**
     * App type put in front of every log line. It reads "Undefined" until getInstance has run
     * once, and because it is static, each getInstance call changes the prefix for every instance
     * at once.
     */
    private static String Type = "Undefined";

    // C_GAME apps get the C2dx implementation, all other app types the common one
    public static GameCallback getInstance() {
        // The app type is read again on every call, so the implementation chosen always follows
        // what UserApp reports at that moment. Whether the same object comes back each time
        // depends on each subclass's own getInstance.
        GameCallback callback = AppType.C_GAME_APP.equals(UserApp.getAppType()) ? C2dxGameCallback.getInstance()
                : CommonGameCallback.getInstance();
        // Stored after the choice is made, so the log prefix names the app type that this
        // selection used.
        Type = UserApp.getAppType();
        return callback;
    }

    /**
     * The list-based callbacks deliver rows as maps from string keys to string values. The caller
     * decides which keys are present; this contract does not fix them.
     */
    public abstract void getQryGivenGiftByPlatCallback(List<Map<String,String>> list);

    public abstract void getFixOrdersByPlatCallback(List<Map<String,String>> list);

    public abstract void getRefundProductCallback(List<Map<String,String>> list);

    public abstract void getFailedOrdersByPlatCallback(List<Map<String,String>> list);

    public abstract void startRestoreStaticCallback(List<Map<String,String>> list);

    /**
     * Both of these take a single String, named countryCode in each signature.
     */
    public abstract void OnlineIsoCountryCodeCallback(String countryCode);

    public abstract void startNewOrderCallback(String countryCode);

    /**
     * 设置游戏相关广告配置信息
     */
    public abstract void setGameAdsConfig(HashMap<String, Object> config);

    public abstract void onBannerShow();

    public abstract void onFeedAdShow();

    /**
     * getGameID, isInstallVersion, getTotalUserGold, changeUserGold, launcherMiniGameCallback and
     * gameSocket return values, so their implementations must produce the answer before returning
     * to the caller.
     */
    public abstract int getGameID();
    public abstract void certificationCallback(int isAdult);
    public abstract void imagePickCallback(String iconPath);

    public abstract boolean isInstallVersion();
    //是否需要提示认证
    @Deprecated
    public abstract void needCertificationCallback(int isNeedCertification);
    /**
     * Subscription results carry the product id, an integer result code and a result string.
     */
    public abstract void getSubscriptionResultCallBack(String productId,int resultCode,String result);
    /**
     * The account cancellation and GDPR callbacks share one shape: a result code, an integer
     * status and a message.
     */
    public abstract void getCancelAccountStatusCallback(int resultCode,int status, String message);
    public abstract void cancelAccountCallback(int resultCode,int status, String message);
    public abstract void showGDPRInAppCallback(int resultCode,int status, String message);

    /**
     * Debug log through Logger.LogD with the current static app type in front. For example, a call
     * before getInstance has ever run prints "Undefined login ok" for msg "login ok".
     */
    protected void log(final String msg){
        Logger.LogD(TAG, Type +" "+ msg);
    }
    /**
     * Same prefix as log, but the line is written through Logger.noRemoveLogD instead of LogD.
     */
    protected void noRemoveLog(final String msg){
        Logger.noRemoveLogD(TAG, Type +" "+ msg);
    }

    public abstract void certificationDialogCallback(int remainTime,int status);
    public abstract void setWallpaperForResult(boolean isSuccess);
    public abstract void requestRecordAudioPermissionCallback(boolean success);
    public abstract void cameraAlbumPermissionCallback(boolean isSuccess);
    /**
     * Asset downloads report in three ways: success with the asset's name and path, failure with
     * an error code, or progress as finished and total counts, for example 3 of 10.
     */
    public abstract void downloadGoogleAssetSuccessCallBack(String assetName, String assetPath);
    public abstract void downloadGoogleAssetFailCallBack(String assetName, int errorCode);
    public abstract void downloadGoogleAssetScheduleCallBack(String assetName, long finishCount, long totalCount);

    /**
     * The watch callbacks report connection setup, results of sending, receiving and cancelling
     * messages and files, connection state, and file-send progress as a long.
     */
    public abstract void initWatchConnect(int code);
    public abstract void sendMessageToWatchSendResultCallBack(int errorCode);
    public abstract void receiveMessageFromWatchCallBack(String message);
    public abstract void sendFileToWatchSendResultCallBack(int errorCode);
    public abstract void receiveFileFromWatchCallBack(String path);
    public abstract void cancelFileToWatchCancelResultCallBack(int errorCode);
    public abstract void receiveMessageConnectStateCallBack(int resultCode);
    public abstract void querySendFileToWatchProgress(long progress);

    public abstract void loginAppServerCallback(int resultCode,String message);

    public abstract void locationByIpCallback(String message, String msgEx);

    public abstract int launcherMiniGameCallback(int resultCode, String errMsg);

    public abstract void showPhotoCameraAuthorizationCallback(int type,int isSuccess);

    /**
     * The only callback here that returns a String. The implementation alone interprets the url,
     * event and short type arguments and the text it returns.
     */
    public abstract String gameSocket(String url, String event, short type);

    public abstract void notifyScreenSizeChanged(int width,int height);
    public abstract void onAppEnterBackground();
    public abstract void onAppEnterForeground();
    public abstract void checkSensitiveWordCallback(String value);
    public abstract void uattCallBack(String uatt);
    public abstract int getTotalUserGold();
    /**
     * The argument shapes match what CloudArchiveHelper reports: a result code, the data key and a
     * message, plus the data for pulls.
     */
    public abstract void deleteCloudArchiveCallback(int resultCode, String key, String message);
    public abstract void pullCloudArchiveCallback(int resultCode, String key, String dataValues, String message);
    public abstract void uploadCloudArchiveCallback(int resultCode, String key, String message);

    public abstract void copy2SystemDCIMCallback(int resultCode);

    public abstract void createQRcodeCallback(String result);

    public abstract void gameLogUploadSusCallback();
    public abstract void setInAppMsgUrl(String path);
    public abstract void loginUploadUserDataCallback(int result, String errorMessage);
    public abstract void loginGetUserInfoCallback(String userInfo);
    /**
     * Overloaded: implementations must provide both variants, and the second one also receives an
     * originUserId.
     */
    public abstract void loginGetUserDataCallback(int resultCode,String data, String errorMessage);
    public abstract void loginGetUserDataCallback(int resultCode,String originUserId, String data, String errorMessage);

    /**
     * Takes a gold value and returns an int to the caller.
     */
    public abstract int changeUserGold(int userGold);

    /**
     * Ad revenue arrives as a platform name, a double price and a map of extra values. Ad eCPM
     * arrives separately as an ad type and a double.
     */
    public abstract void adValueCallBack(String adPlatform,double price, HashMap<String,Object> extras);
    public abstract void adECPMCallBack(int adType,double ecpm);
    public abstract void isRequestLocationInEeaOrUnknownCallback(boolean isNeedGdpr);

    public abstract void uploadGameDataFailCallback(int code,String message);

    public abstract void uploadGameDataSuccessCallback();

    public abstract void checkCertificationedCallback(int isCert);

    /**
     * Payment callbacks identify the purchase by product id. The tracking variants also carry
     * transaction numbers, a status and the amount as a long.
     */
    public abstract void payFailedCallback(String mProductId, int mSource, String errorCode);

    public abstract void trackPayResultToServer(String mProductId, String outTranNo , String status , long payAmount);
    public abstract void trackPlatPayResultToServer(String mProductId, String outTranNo , String system , String status  , long payAmount, String orderId);
    public abstract void platSucceedCallback(String mProductId, String mOrderId);
    public abstract void forbiddenCallback(int mForbidden);
    public abstract void checkTestModeCallback(String mode);
    public abstract void setVideoButtonStatus(int mStatus);
    public abstract void loginCallback(int mUid,String mUnionid);

    public abstract void requestGameOverBigAdsCallback(int mResult);

    public abstract void afterVideo(int i, long result);
    public abstract void feedbackOverCallback(String i);

    /**
     * The exchange-code and redeem callbacks all take two Strings, named i and j in each
     * signature.
     */
    public abstract void exchangeCodeVerifyCallback(String i,String j);

    public abstract void exchangeCodeConfirmCallback(String i,String j);

    public abstract void redeemVerifyCodeCallback(String i, String j);

    public abstract void redeemGetCodeCallback(String i, String j);

    public abstract void redeemGetAllInfoCallback(String i, String j);

    public abstract void redeemOffCodeCallback(String i, String j);

    public abstract void afterComment();

    public abstract void afterVideoFailed(int videoType);

    public abstract void afterShareApp(int i);

    public abstract void onAdsClick(int i);

    public abstract void onlineParamLoadStateCallBack(int state);

    /**
     * The server-login callbacks report login results, fetched or uploaded data, and session
     * events with no arguments.
     */
    public abstract void serverLoginResultCallBack(int resultCode, String userId);

    public abstract void serverLoginGetDataCallBack(int resultCode, String data,String extra);

    public abstract void serverLoginUploadDataCallBack(int resultCode, String errorMessage);

    public abstract void serverLoginStateInvalidCallBack();

    public abstract void serverLoginStateExitCallBack();

    public abstract void serverLoginUserOverCallBack();

    public abstract void serverLoginUserCenterCloseCallBack();

    public abstract void userBirCallBack(String i);
    public abstract void serverNoUiLoginCallBack(String i, String j);
    public abstract void serverNoUiLoginTokenInvalidCallBack();
    public abstract void serverNoUiLoginAccountExitCallBack();
    public abstract void serverNoUiLoginGetUnionCodeCallBack(String i);
    public abstract void unZipPathToPathCallback(int i,String j,String k);
    /**
     * The rank-list and hongbao callbacks all take an int and a String, named i and j.
     */
    public abstract void ranklistQueryRankCallback(int i,String j);
    public abstract void ranklistQueryRankListCallback(int i,String j);
    public abstract void ranklistQueryUserRankListCallback(int i,String j);
    public abstract void ranklistAddRankDataCallback(int i,String j);
    public abstract void hongbaoThirdUserLoginCallback(int i,String j);
    public abstract void hongbaoLoginCallback(int i,String j);
    public abstract void hongbaoExchangeScoreCallback(int i, String j);
    public abstract void hongbaoGetUserRuleCallback(int i,String j);
    public abstract void hongbaoGetUserScoreCallback(int i,String j);
    public abstract void serverFileSelectorCallBack(String j);
    public abstract void gameServiceSignInCallback(int i, String j);
    public abstract void gameServiceGetUserInfoCallback(int i, String j);

    public abstract void closedOfferWallAdsPageCallback(String adId);

    public abstract void offerWallAdsRewardCallback(String adId,int reward);

    public abstract void checkThirdSensitiveInfoCallback(String value);

    /**
     * The location result holds an error code, administrative names down to district, and latitude
     * and longitude as doubles.
     */
    public abstract void locationCallback(int errorCode, String country, String province, String city, String district , double latitude , double longitude);
    public abstract void checkForceUpdateCallback(int type);

    /**
     * Deprecated, like needCertificationCallback, but still abstract, so every subclass must still
     * implement it.
     */
    @Deprecated
    public abstract void videoShow(int i);

    /**
     * The modifier order "abstract public" is the same as "public abstract" in the language.
     */
    abstract public void aigcAskCallback(String dataTag, String message);

    public abstract void onExternalPurchaseSuccessCallBack(String productId,String tranId);

    public abstract void backKeyBoard();

    /**
     * The interstitial callbacks report the show result as an error code and the close event with
     * no arguments.
     */
    public abstract void showInterstitialResultCallback(int errorCode);

    public abstract void showInterstitialCloseCallback();
}
