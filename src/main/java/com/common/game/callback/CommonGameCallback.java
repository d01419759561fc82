/*
 * Answers every GameCallback method by logging its name and its arguments, joined by single
 * spaces, then returning the default for its type: 0 for int, false for boolean and null for
 * String. No call stores or forwards anything, so the only effect is the log line. One lazily
 * created instance is shared through getInstance, and C2dxGameCallback reuses all these bodies.
 */
package com.common.game.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The callback to games that are not native (Cocos2d-x) games. The game engine is not part of
 * the framework, so each callback is logged (GameCallback.log) and answers its default.
 */
public class CommonGameCallback extends GameCallback {
    /**
     * Each class keeps its own instance, so this getInstance and the one in C2dxGameCallback never
     * return the same object.
     */
    private static CommonGameCallback instance;

    /**
     * synchronized guards the null check, so concurrent first calls cannot create two instances.
     */
    public static synchronized CommonGameCallback getInstance() {
        if (instance == null) {
            instance = new CommonGameCallback();
        }
        return instance;
    }

    @Override
    public void getQryGivenGiftByPlatCallback(List<Map<String,String>> list) {
        // A list joins in through its toString, e.g. one map {id=7} logs as
        // "getQryGivenGiftByPlatCallback [{id=7}]", and a null list logs as "null".
        log("getQryGivenGiftByPlatCallback" + " " + list);
    }

    @Override
    public void getFixOrdersByPlatCallback(List<Map<String,String>> list) {
        // An empty list logs the name followed by " []".
        log("getFixOrdersByPlatCallback" + " " + list);
    }

    @Override
    public void getRefundProductCallback(List<Map<String,String>> list) {
        // The list is only logged, never read further or kept.
        log("getRefundProductCallback" + " " + list);
    }

    @Override
    public void getFailedOrdersByPlatCallback(List<Map<String,String>> list) {
        // Entries appear in list order, e.g. two orders log as "getFailedOrdersByPlatCallback
        // [{a=1}, {b=2}]".
        log("getFailedOrdersByPlatCallback" + " " + list);
    }

    @Override
    public void startRestoreStaticCallback(List<Map<String,String>> list) {
        // The whole list goes on one line, however many entries it has.
        log("startRestoreStaticCallback" + " " + list);
    }

    @Override
    public void OnlineIsoCountryCodeCallback(String countryCode) {
        // A null code prints "null", while an empty one leaves a trailing space after the name.
        log("OnlineIsoCountryCodeCallback" + " " + countryCode);
    }

    @Override
    public void startNewOrderCallback(String countryCode) {
        // Example: "US" logs as "startNewOrderCallback US".
        log("startNewOrderCallback" + " " + countryCode);
    }

    @Override
    public void setGameAdsConfig(HashMap<String, Object> config) {
        // A HashMap prints its entries in hash order, not insertion order, so the key order in the
        // log can differ from the order the keys were put in.
        log("setGameAdsConfig" + " " + config);
    }

    @Override
    public void onBannerShow() {
        // With no arguments, the line is the name alone.
        log("onBannerShow");
    }

    @Override
    public void onFeedAdShow() {
        log("onFeedAdShow");
    }

    @Override
    public int getGameID() {
        // Logs before returning 0, so every query of the id leaves a line.
        log("getGameID");
        return 0;
    }

    @Override
    public void certificationCallback(int isAdult) {
        // An int prints in decimal, e.g. 1 gives "certificationCallback 1".
        log("certificationCallback" + " " + isAdult);
    }

    @Override
    public void imagePickCallback(String iconPath) {
        log("imagePickCallback" + " " + iconPath);
    }

    @Override
    public boolean isInstallVersion() {
        // Always false, whatever the device or install.
        log("isInstallVersion");
        return false;
    }

    @Override
    public void needCertificationCallback(int isNeedCertification) {
        log("needCertificationCallback" + " " + isNeedCertification);
    }

    @Override
    public void getSubscriptionResultCallBack(String productId,int resultCode,String result) {
        // Example: ("p1", 0, "ok") logs "getSubscriptionResultCallBack p1 0 ok"; a space inside
        // result makes the fields hard to tell apart in the log.
        log("getSubscriptionResultCallBack" + " " + productId + " " + resultCode + " " + result);
    }

    @Override
    public void getCancelAccountStatusCallback(int resultCode,int status, String message) {
        // Fields log in parameter order, resultCode, status, then message, as in the two account
        // and GDPR callbacks that follow.
        log("getCancelAccountStatusCallback" + " " + resultCode + " " + status + " " + message);
    }

    @Override
    public void cancelAccountCallback(int resultCode,int status, String message) {
        log("cancelAccountCallback" + " " + resultCode + " " + status + " " + message);
    }

    @Override
    public void showGDPRInAppCallback(int resultCode,int status, String message) {
        log("showGDPRInAppCallback" + " " + resultCode + " " + status + " " + message);
    }

    @Override
    public void certificationDialogCallback(int remainTime,int status) {
        // Example: (30, 1) logs "certificationDialogCallback 30 1".
        log("certificationDialogCallback" + " " + remainTime + " " + status);
    }

    @Override
    public void setWallpaperForResult(boolean isSuccess) {
        // A boolean prints as "true" or "false".
        log("setWallpaperForResult" + " " + isSuccess);
    }

    @Override
    public void requestRecordAudioPermissionCallback(boolean success) {
        log("requestRecordAudioPermissionCallback" + " " + success);
    }

    @Override
    public void cameraAlbumPermissionCallback(boolean isSuccess) {
        log("cameraAlbumPermissionCallback" + " " + isSuccess);
    }

    @Override
    public void downloadGoogleAssetSuccessCallBack(String assetName, String assetPath) {
        // The name comes before the path, e.g. "downloadGoogleAssetSuccessCallBack a /x/a".
        log("downloadGoogleAssetSuccessCallBack" + " " + assetName + " " + assetPath);
    }

    @Override
    public void downloadGoogleAssetFailCallBack(String assetName, int errorCode) {
        log("downloadGoogleAssetFailCallBack" + " " + assetName + " " + errorCode);
    }

    @Override
    public void downloadGoogleAssetScheduleCallBack(String assetName, long finishCount, long totalCount) {
        // Counts log as raw numbers, e.g. 3 of 10 as "a 3 10" after the name; no percentage is
        // worked out.
        log("downloadGoogleAssetScheduleCallBack" + " " + assetName + " " + finishCount + " " + totalCount);
    }

    @Override
    public void initWatchConnect(int code) {
        log("initWatchConnect" + " " + code);
    }

    @Override
    public void sendMessageToWatchSendResultCallBack(int errorCode) {
        log("sendMessageToWatchSendResultCallBack" + " " + errorCode);
    }

    @Override
    public void receiveMessageFromWatchCallBack(String message) {
        log("receiveMessageFromWatchCallBack" + " " + message);
    }

    @Override
    public void sendFileToWatchSendResultCallBack(int errorCode) {
        log("sendFileToWatchSendResultCallBack" + " " + errorCode);
    }

    @Override
    public void receiveFileFromWatchCallBack(String path) {
        log("receiveFileFromWatchCallBack" + " " + path);
    }

    @Override
    public void cancelFileToWatchCancelResultCallBack(int errorCode) {
        log("cancelFileToWatchCancelResultCallBack" + " " + errorCode);
    }

    @Override
    public void receiveMessageConnectStateCallBack(int resultCode) {
        log("receiveMessageConnectStateCallBack" + " " + resultCode);
    }

    /**
     * The long prints in full, with no scaling.
     */
    @Override
    public void querySendFileToWatchProgress(long progress) {
        log("querySendFileToWatchProgress" + " " + progress);
    }

    @Override
    public void loginAppServerCallback(int resultCode,String message) {
        log("loginAppServerCallback" + " " + resultCode + " " + message);
    }

    @Override
    public void locationByIpCallback(String message, String msgEx) {
        log("locationByIpCallback" + " " + message + " " + msgEx);
    }

    @Override
    public int launcherMiniGameCallback(int resultCode, String errMsg) {
        // Returns 0 after logging, whatever resultCode says.
        log("launcherMiniGameCallback" + " " + resultCode + " " + errMsg);
        return 0;
    }

    @Override
    public void showPhotoCameraAuthorizationCallback(int type,int isSuccess) {
        log("showPhotoCameraAuthorizationCallback" + " " + type + " " + isSuccess);
    }

    @Override
    public String gameSocket(String url, String event, short type) {
        // Returns null, so a caller that uses the answer must handle null; the short type prints
        // in decimal, such as 2.
        log("gameSocket" + " " + url + " " + event + " " + type);
        return null;
    }

    @Override
    public void notifyScreenSizeChanged(int width,int height) {
        // Example: 1080 by 1920 logs "notifyScreenSizeChanged 1080 1920".
        log("notifyScreenSizeChanged" + " " + width + " " + height);
    }

    @Override
    public void onAppEnterBackground() {
        // Apart from logging, this body does nothing, and neither does the foreground one below.
        log("onAppEnterBackground");
    }

    @Override
    public void onAppEnterForeground() {
        log("onAppEnterForeground");
    }

    @Override
    public void checkSensitiveWordCallback(String value) {
        log("checkSensitiveWordCallback" + " " + value);
    }

    @Override
    public void uattCallBack(String uatt) {
        log("uattCallBack" + " " + uatt);
    }

    @Override
    public int getTotalUserGold() {
        // Answers 0 whatever changeUserGold was given, since no total is stored.
        log("getTotalUserGold");
        return 0;
    }

    @Override
    public void deleteCloudArchiveCallback(int resultCode, String key, String message) {
        log("deleteCloudArchiveCallback" + " " + resultCode + " " + key + " " + message);
    }

    @Override
    public void pullCloudArchiveCallback(int resultCode, String key, String dataValues, String message) {
        // dataValues is logged whole, so a large archive makes a long line.
        log("pullCloudArchiveCallback" + " " + resultCode + " " + key + " " + dataValues + " " + message);
    }

    @Override
    public void uploadCloudArchiveCallback(int resultCode, String key, String message) {
        log("uploadCloudArchiveCallback" + " " + resultCode + " " + key + " " + message);
    }

    @Override
    public void copy2SystemDCIMCallback(int resultCode) {
        log("copy2SystemDCIMCallback" + " " + resultCode);
    }

    @Override
    public void createQRcodeCallback(String result) {
        log("createQRcodeCallback" + " " + result);
    }

    @Override
    public void gameLogUploadSusCallback() {
        log("gameLogUploadSusCallback");
    }

    @Override
    public void setInAppMsgUrl(String path) {
        log("setInAppMsgUrl" + " " + path);
    }

    @Override
    public void loginUploadUserDataCallback(int result, String errorMessage) {
        log("loginUploadUserDataCallback" + " " + result + " " + errorMessage);
    }

    @Override
    public void loginGetUserInfoCallback(String userInfo) {
        log("loginGetUserInfoCallback" + " " + userInfo);
    }

    @Override
    public void loginGetUserDataCallback(int resultCode,String data, String errorMessage) {
        // The two overloads differ by arity; the four-argument form logs originUserId between
        // resultCode and data.
        log("loginGetUserDataCallback" + " " + resultCode + " " + data + " " + errorMessage);
    }

    @Override
    public void loginGetUserDataCallback(int resultCode,String originUserId, String data, String errorMessage) {
        log("loginGetUserDataCallback" + " " + resultCode + " " + originUserId + " " + data + " " + errorMessage);
    }

    @Override
    public int changeUserGold(int userGold) {
        // Returns 0 and keeps nothing, so a later getTotalUserGold still answers 0.
        log("changeUserGold" + " " + userGold);
        return 0;
    }

    @Override
    public void adValueCallBack(String adPlatform,double price, HashMap<String,Object> extras) {
        // price prints through Double.toString, e.g. 0.0015 as "0.0015" but 0.00015 as "1.5E-4";
        // extras prints through the map's toString.
        log("adValueCallBack" + " " + adPlatform + " " + price + " " + extras);
    }

    @Override
    public void adECPMCallBack(int adType,double ecpm) {
        // adType prints as an int and ecpm the same way as price above.
        log("adECPMCallBack" + " " + adType + " " + ecpm);
    }

    @Override
    public void isRequestLocationInEeaOrUnknownCallback(boolean isNeedGdpr) {
        // Reached from UserGameHelper when this object is the active GameCallback; the flag is
        // only logged.
        log("isRequestLocationInEeaOrUnknownCallback" + " " + isNeedGdpr);
    }

    @Override
    public void uploadGameDataFailCallback(int code,String message) {
        log("uploadGameDataFailCallback" + " " + code + " " + message);
    }

    @Override
    public void uploadGameDataSuccessCallback() {
        log("uploadGameDataSuccessCallback");
    }

    @Override
    public void checkCertificationedCallback(int isCert) {
        log("checkCertificationedCallback" + " " + isCert);
    }

    @Override
    public void payFailedCallback(String mProductId, int mSource, String errorCode) {
        // Product id, source and error code log in parameter order.
        log("payFailedCallback" + " " + mProductId + " " + mSource + " " + errorCode);
    }

    @Override
    public void trackPayResultToServer(String mProductId, String outTranNo , String status , long payAmount) {
        // payAmount is a long printed as is, with no currency formatting.
        log("trackPayResultToServer" + " " + mProductId + " " + outTranNo + " " + status + " " + payAmount);
    }

    @Override
    public void trackPlatPayResultToServer(String mProductId, String outTranNo , String system , String status , long payAmount, String orderId) {
        // Six fields; a null orderId shows as "null" at the end.
        log("trackPlatPayResultToServer" + " " + mProductId + " " + outTranNo + " " + system + " " + status + " " + payAmount + " " + orderId);
    }

    @Override
    public void platSucceedCallback(String mProductId, String mOrderId) {
        log("platSucceedCallback" + " " + mProductId + " " + mOrderId);
    }

    @Override
    public void forbiddenCallback(int mForbidden) {
        log("forbiddenCallback" + " " + mForbidden);
    }

    @Override
    public void checkTestModeCallback(String mode) {
        log("checkTestModeCallback" + " " + mode);
    }

    @Override
    public void setVideoButtonStatus(int mStatus) {
        log("setVideoButtonStatus" + " " + mStatus);
    }

    @Override
    public void loginCallback(int mUid,String mUnionid) {
        // Example: (5, "u") logs "loginCallback 5 u".
        log("loginCallback" + " " + mUid + " " + mUnionid);
    }

    @Override
    public void requestGameOverBigAdsCallback(int mResult) {
        log("requestGameOverBigAdsCallback" + " " + mResult);
    }

    @Override
    public void afterVideo(int i, long result) {
        // result is a long, so large values print in full after the int.
        log("afterVideo" + " " + i + " " + result);
    }

    @Override
    public void feedbackOverCallback(String i) {
        log("feedbackOverCallback" + " " + i);
    }

    @Override
    public void exchangeCodeVerifyCallback(String i,String j) {
        // The exchange and redeem callbacks share one shape: both strings are logged in parameter
        // order.
        log("exchangeCodeVerifyCallback" + " " + i + " " + j);
    }

    @Override
    public void exchangeCodeConfirmCallback(String i,String j) {
        log("exchangeCodeConfirmCallback" + " " + i + " " + j);
    }

    @Override
    public void redeemVerifyCodeCallback(String i, String j) {
        log("redeemVerifyCodeCallback" + " " + i + " " + j);
    }

    @Override
    public void redeemGetCodeCallback(String i, String j) {
        log("redeemGetCodeCallback" + " " + i + " " + j);
    }

    @Override
    public void redeemGetAllInfoCallback(String i, String j) {
        log("redeemGetAllInfoCallback" + " " + i + " " + j);
    }

    @Override
    public void redeemOffCodeCallback(String i, String j) {
        log("redeemOffCodeCallback" + " " + i + " " + j);
    }

    @Override
    public void afterComment() {
        // Reached from UserGameHelper.afterComment when this object is the active GameCallback.
        log("afterComment");
    }

    @Override
    public void afterVideoFailed(int videoType) {
        log("afterVideoFailed" + " " + videoType);
    }

    @Override
    public void afterShareApp(int i) {
        log("afterShareApp" + " " + i);
    }

    @Override
    public void onAdsClick(int i) {
        log("onAdsClick" + " " + i);
    }

    @Override
    public void onlineParamLoadStateCallBack(int state) {
        log("onlineParamLoadStateCallBack" + " " + state);
    }

    @Override
    public void serverLoginResultCallBack(int resultCode, String userId) {
        log("serverLoginResultCallBack" + " " + resultCode + " " + userId);
    }

    @Override
    public void serverLoginGetDataCallBack(int resultCode, String data,String extra) {
        log("serverLoginGetDataCallBack" + " " + resultCode + " " + data + " " + extra);
    }

    @Override
    public void serverLoginUploadDataCallBack(int resultCode, String errorMessage) {
        log("serverLoginUploadDataCallBack" + " " + resultCode + " " + errorMessage);
    }

    @Override
    public void serverLoginStateInvalidCallBack() {
        // The server login state callbacks without arguments log only their names.
        log("serverLoginStateInvalidCallBack");
    }

    @Override
    public void serverLoginStateExitCallBack() {
        log("serverLoginStateExitCallBack");
    }

    @Override
    public void serverLoginUserOverCallBack() {
        log("serverLoginUserOverCallBack");
    }

    @Override
    public void serverLoginUserCenterCloseCallBack() {
        log("serverLoginUserCenterCloseCallBack");
    }

    @Override
    public void userBirCallBack(String i) {
        log("userBirCallBack" + " " + i);
    }

    @Override
    public void serverNoUiLoginCallBack(String i, String j) {
        log("serverNoUiLoginCallBack" + " " + i + " " + j);
    }

    @Override
    public void serverNoUiLoginTokenInvalidCallBack() {
        log("serverNoUiLoginTokenInvalidCallBack");
    }

    @Override
    public void serverNoUiLoginAccountExitCallBack() {
        log("serverNoUiLoginAccountExitCallBack");
    }

    @Override
    public void serverNoUiLoginGetUnionCodeCallBack(String i) {
        log("serverNoUiLoginGetUnionCodeCallBack" + " " + i);
    }

    @Override
    public void unZipPathToPathCallback(int i,String j,String k) {
        // Example: (0, "a.zip", "/out") logs "unZipPathToPathCallback 0 a.zip /out".
        log("unZipPathToPathCallback" + " " + i + " " + j + " " + k);
    }

    @Override
    public void ranklistQueryRankCallback(int i,String j) {
        // Code, then text, as in the other ranklist and hongbao callbacks below.
        log("ranklistQueryRankCallback" + " " + i + " " + j);
    }

    @Override
    public void ranklistQueryRankListCallback(int i,String j) {
        log("ranklistQueryRankListCallback" + " " + i + " " + j);
    }

    @Override
    public void ranklistQueryUserRankListCallback(int i,String j) {
        log("ranklistQueryUserRankListCallback" + " " + i + " " + j);
    }

    @Override
    public void ranklistAddRankDataCallback(int i,String j) {
        log("ranklistAddRankDataCallback" + " " + i + " " + j);
    }

    @Override
    public void hongbaoThirdUserLoginCallback(int i,String j) {
        log("hongbaoThirdUserLoginCallback" + " " + i + " " + j);
    }

    @Override
    public void hongbaoLoginCallback(int i,String j) {
        log("hongbaoLoginCallback" + " " + i + " " + j);
    }

    @Override
    public void hongbaoExchangeScoreCallback(int i, String j) {
        log("hongbaoExchangeScoreCallback" + " " + i + " " + j);
    }

    @Override
    public void hongbaoGetUserRuleCallback(int i,String j) {
        log("hongbaoGetUserRuleCallback" + " " + i + " " + j);
    }

    @Override
    public void hongbaoGetUserScoreCallback(int i,String j) {
        log("hongbaoGetUserScoreCallback" + " " + i + " " + j);
    }

    @Override
    public void serverFileSelectorCallBack(String j) {
        log("serverFileSelectorCallBack" + " " + j);
    }

    @Override
    public void gameServiceSignInCallback(int i, String j) {
        log("gameServiceSignInCallback" + " " + i + " " + j);
    }

    @Override
    public void gameServiceGetUserInfoCallback(int i, String j) {
        log("gameServiceGetUserInfoCallback" + " " + i + " " + j);
    }

    @Override
    public void closedOfferWallAdsPageCallback(String adId) {
        log("closedOfferWallAdsPageCallback" + " " + adId);
    }

    @Override
    public void offerWallAdsRewardCallback(String adId,int reward) {
        // The reward amount is only logged; no balance changes here.
        log("offerWallAdsRewardCallback" + " " + adId + " " + reward);
    }

    @Override
    public void checkThirdSensitiveInfoCallback(String value) {
        log("checkThirdSensitiveInfoCallback" + " " + value);
    }

    @Override
    public void locationCallback(int errorCode, String country, String province, String city, String district , double latitude , double longitude) {
        // Seven fields in parameter order; the coordinates print through Double.toString, e.g.
        // 52.5 and 13.4.
        log("locationCallback" + " " + errorCode + " " + country + " " + province + " " + city + " " + district + " " + latitude + " " + longitude);
    }

    @Override
    public void checkForceUpdateCallback(int type) {
        log("checkForceUpdateCallback" + " " + type);
    }

    @Override
    public void videoShow(int i) {
        log("videoShow" + " " + i);
    }

    @Override
    public void aigcAskCallback(String dataTag, String message) {
        log("aigcAskCallback" + " " + dataTag + " " + message);
    }

    @Override
    public void onExternalPurchaseSuccessCallBack(String productId,String tranId) {
        log("onExternalPurchaseSuccessCallBack" + " " + productId + " " + tranId);
    }

    @Override
    public void backKeyBoard() {
        // With no arguments, the line is the name alone.
        log("backKeyBoard");
    }

    @Override
    public void showInterstitialResultCallback(int errorCode) {
        log("showInterstitialResultCallback" + " " + errorCode);
    }

    @Override
    public void showInterstitialCloseCallback() {
        // The interstitial's result and its close arrive as two separate calls, each logged on its
        // own.
        log("showInterstitialCloseCallback");
    }
}
