/*
 * Sits between game code and the ad SDK as a singleton. showAd asks DAUAdzManager which slot to
 * show, and the SDK's callbacks arrive here as a DAUInterstitialVideoListener. Each callback goes
 * to one of three registered listeners, chosen by ad code. When a shared cache pool serves a
 * different code than the one requested, onTryShowSuccess stores the requested code in
 * mappedAdzCode, getExpectAdzCode relabels later show, click, reward and close callbacks to it,
 * and onCloseAd clears it. A main-looper countdown, started when a video shows for a video request
 * and paused or resumed with the app's background and foreground, records a reward when it runs
 * out.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsSpRecordUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;

import java.util.HashSet;

public class AdsShowManager implements DAUInterstitialVideoListener {
    private static volatile AdsShowManager instance;
    private DAUInterstitialVideoListener videoListener;
    private DAUInterstitialVideoListener interstitialListener;
    private DAUInterstitialVideoListener customVideoListener;
    private final String logPrefix = "DAUShowAdsManager ";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty means no relabelling; otherwise it holds the code the game asked for while a different
     * slot's ad is on screen.
     */
    private String mappedAdzCode = "";
    /**
     * Stays true while the app is paused so that resumeVideoPlayTimer knows to post the task
     * again; only stopVideoPlayTimerTask and the task itself clear it.
     */
    private volatile boolean videoTimerRunning = false;
    private long videoPlayTimeLeft; // 毫秒
    /**
     * Base time for the current run segment; updateVideoPlayTimeLeft subtracts time elapsed since
     * this point.
     */
    private long timerStartTime; // SystemClock.elapsedRealtime()
    /**
     * Runs when the countdown expires, records the reward and clears the timer state, so a later
     * onVideoRewarded sees videoTimerRunning false and does not record a second reward.
     */
    private Runnable videoPlayTimerTask = new Runnable() {
        @Override
        public void run() {
            videoTimerRunning = false;
            videoPlayTimeLeft = 0;
            AdsSpRecordUtil.recordVideoAdReward();
            DAULogger.LogDByDebug("ShowAds  VideoPlayTimerTask CountDown Over");
        }
    };

    /**
     * Private so that only getInstance builds it, which registers the lifecycle listener a single
     * time for the current app.
     */
    private AdsShowManager() {
        AppLifecycleTracker.getInstance(UserAppHelper.curApp()).addListener(new AppLifecycleListener() {
            @Override
            public void onAppEnterForeground() {
                resumeVideoPlayTimer();
            }

            @Override
            public void onAppEnterBackground() {
                pauseVideoPlayTimer();
            }
        });
    }

    /**
     * Maps a slot code to the matching DAUAdzManager show call; the "8" variants use the same
     * calls as their base codes, and an unknown code is only logged, so the passed listener gets
     * no callback here.
     */
    private void realShowAds(String adzCode, DAUInterstitialVideoListener.DAUTryShowListener daushowAdsListener) {
        log(" realShowAds show adzCode " + adzCode);
        switch (adzCode) {
            case "INTERSTITAL":
            case "INTERSTITAL8":
                DAUAdzManager.getInstance().showInterstitial(daushowAdsListener);
                break;
            case "VIDEO":
            case "VIDEO8":
                DAUAdzManager.getInstance().showVideo(daushowAdsListener);
                break;
            case "INTERSTITAL4":
                DAUAdzManager.getInstance().showInterstitial4(daushowAdsListener);
                break;
            case "INTERSTITAL5":
                DAUAdzManager.getInstance().showGamePlayInterstitial(daushowAdsListener);
                break;
            case "VIDEO3":
                DAUAdzManager.getInstance().showCustomVideo(daushowAdsListener);
                break;
            default:
                log(" realShowAds no adzCode " + adzCode);
                break;
        }
    }

    /**
     * The countdown length comes from the online parameter in seconds, defaulting to 45; a
     * non-positive value also falls back to 45, so "30" gives 30000 ms and "0" gives 45000 ms.
     */
    private void startVideoPlayTimerTask() {
        if (mainHandler != null) {
            long rewardCount = PriceUtil.parseLong(AppUtil.getOnlineParamsFormLaunch("online_ad_game_reward"), 45);

            videoPlayTimeLeft = (rewardCount > 0 ? rewardCount : 45) * 1000;
            videoTimerRunning = true;
            timerStartTime = SystemClock.elapsedRealtime();
            DAULogger.LogDByDebug("ShowAds  startVideoPlayTimerTask videoPlayTimeLeft " + videoPlayTimeLeft);
            mainHandler.postDelayed(videoPlayTimerTask, videoPlayTimeLeft);
        }
    }

    /**
     * Double-checked locking on the volatile field creates the single instance lazily.
     */
    public static AdsShowManager getInstance() {
        if (instance == null) {
            synchronized (AdsShowManager.class) {
                if (instance == null) {
                    instance = new AdsShowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: with 45000 ms left and a pause 20000 ms after the start, 25000 ms remain; the
     * result is clamped so it never goes below zero.
     */
    private void updateVideoPlayTimeLeft() {
        long elapsed = SystemClock.elapsedRealtime() - timerStartTime;

        videoPlayTimeLeft -= elapsed;
        videoPlayTimeLeft = videoPlayTimeLeft < 0 ? 0 : videoPlayTimeLeft;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(logPrefix + msg);
    }

    private void setMappedAdzCode(String adzCode) {
        mappedAdzCode = adzCode;
    }

    /**
     * Restarts the base time so that the next pause subtracts only the time since this resume;
     * when nothing is left, it returns without posting.
     */
    private void resumeVideoPlayTimer() {
        if (!videoTimerRunning || videoPlayTimeLeft <= 0 || mainHandler == null) {
            return;
        }

        timerStartTime = SystemClock.elapsedRealtime();
        mainHandler.postDelayed(videoPlayTimerTask, videoPlayTimeLeft);
        DAULogger.LogDByDebug("ShowAds  resumeVideoPlayTimer videoPlayTimeLeft " + videoPlayTimeLeft);
    }

    /**
     * Resets the remaining time and flag even when no countdown is active, so a later resume
     * cannot repost a stale task.
     */
    private void stopVideoPlayTimerTask() {
        if (videoTimerRunning && mainHandler != null) {
            mainHandler.removeCallbacks(videoPlayTimerTask);
            DAULogger.LogDByDebug("ShowAds  stopVideoPlayTimerTask");
        }
        videoTimerRunning = false;
        videoPlayTimeLeft = 0;
    }

    /**
     * Removes the pending task but leaves videoTimerRunning set, which is what lets resume pick up
     * the remaining time.
     */
    private void pauseVideoPlayTimer() {
        if (!videoTimerRunning) {
            return;
        }
        if (mainHandler != null) {
            updateVideoPlayTimeLeft(); // 记录剩余
            mainHandler.removeCallbacks(videoPlayTimerTask);
            DAULogger.LogDByDebug("ShowAds  pauseVideoPlayTimer");
        }
    }

    /**
     * INTERSTITAL, INTERSTITAL4 and INTERSTITAL5 share the interstitial listener, VIDEO goes to
     * the video listener and VIDEO3 to the custom one; the "8" variants and any other code get
     * null, so their callbacks are dropped.
     */
    private DAUInterstitialVideoListener getListenerByAdzCode(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) {
            return null;
        }
        switch (adzCode) {
            case "INTERSTITAL":
            case "INTERSTITAL4":
            case "INTERSTITAL5":
                return interstitialListener;
            case "VIDEO":
                return videoListener;
            case "VIDEO3":
                return customVideoListener;
            default:
                return null;
        }
    }

    /**
     * True only when a video code served an interstitial request. For example, ("VIDEO",
     * "INTERSTITAL") gives true, the reverse gives false, and any pair involving an "8" code or
     * two equal codes gives false.
     */
    public boolean isVideoShareToInterstitial(String adzCodeReal, String adzCode) {
        if (TextUtils.isEmpty(adzCodeReal) || TextUtils.isEmpty(adzCode)) {
            return false;
        }
        // 1️⃣ 完全一致，结构性不可能是共用
        if (TextUtils.equals(adzCodeReal, adzCode)) {
            return false;
        }
        // 2️⃣ INTERSTITAL8 参与 → 直接拒绝
        if (adzCodeReal.contains("INTERSTITAL8") || adzCode.contains("INTERSTITAL8")) {
            return false;
        }
        // 3️⃣ VIDEO8 参与 → 直接拒绝
        if (adzCodeReal.contains("VIDEO8") || adzCode.contains("VIDEO8")) {
            return false;
        }

        // 4️⃣ INTERSTITAL ↔ VIDEO 共用
        return adzCodeReal.contains("VIDEO") && adzCode.contains("INTERSTITAL");
    }

    /**
     * While a mapping is stored, any INTERSTITAL or VIDEO code except the "8" variants is
     * rewritten to it. For example, with the mapping "VIDEO", "INTERSTITAL" becomes "VIDEO", while
     * "VIDEO8" and codes without either word pass through.
     */
    public String getExpectAdzCode(String adzCode) {
        if (TextUtils.isEmpty(mappedAdzCode)) {
            return adzCode;
        }
        if (!TextUtils.isEmpty(adzCode) && (adzCode.contains("INTERSTITAL") || adzCode.contains("VIDEO"))) {
            if (adzCode.contains("INTERSTITAL8") || adzCode.contains("VIDEO8")) {
                return adzCode;
            }
            return mappedAdzCode;
        }
        return adzCode;
    }

    public boolean isVideoPlayTimerRunning() {
        return videoTimerRunning;
    }

    /**
     * Mirror of isVideoShareToInterstitial: true only when an interstitial code served a video
     * request, for example ("INTERSTITAL", "VIDEO").
     */
    public boolean isInterstitialShareToVideo(String adzCodeReal, String adzCode) {
        if (TextUtils.isEmpty(adzCodeReal) || TextUtils.isEmpty(adzCode)) {
            return false;
        }
        // 1️⃣ 完全一致，结构性不可能是共用
        if (TextUtils.equals(adzCodeReal, adzCode)) {
            return false;
        }
        // 2️⃣ INTERSTITAL8 参与 → 直接拒绝
        if (adzCodeReal.contains("INTERSTITAL8") || adzCode.contains("INTERSTITAL8")) {
            return false;
        }
        // 3️⃣ VIDEO8 参与 → 直接拒绝
        if (adzCodeReal.contains("VIDEO8") || adzCode.contains("VIDEO8")) {
            return false;
        }

        // 4️⃣ VIDEO ↔ INTERSTITAL 共用
        return adzCodeReal.contains("INTERSTITAL") && adzCode.contains("VIDEO");
    }


    /**
     * Used with "VIDEO" to detect that a video slot served a video request, which is the case that
     * drives the countdown.
     */
    public boolean bothContain(String A, String B, String key) {
        return !TextUtils.isEmpty(B) && !TextUtils.isEmpty(A) && B.contains(key) && A.contains(key);
    }

    public void setVideoListener(DAUInterstitialVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Hands this instance to whoever registers SDK callbacks, so every event passes through the
     * relabelling here.
     */
    public DAUInterstitialVideoListener asListener() {
        return this;
    }

    public void showAd(String expectAdzCode) {
        // Cleared first so that a mapping left from an earlier ad cannot relabel this one before
        // onTryShowSuccess sets a fresh value.
        setMappedAdzCode("");
        // Exploratory mode shows the "8" slot with no try-show listener and skips the request
        // report and price comparison.
        if (TextUtils.equals(expectAdzCode, "INTERSTITAL") && DAUAdzManager.getInstance().isBeginIntExploratory()) {
            realShowAds("INTERSTITAL8", null);
            return;
        } else if (TextUtils.equals(expectAdzCode, "VIDEO") && DAUAdzManager.getInstance().isBeginVideoExploratory()) {
            realShowAds("VIDEO8", null);
            return;
        } else {
            DAUAdzManager.getInstance().reportGameAdsRequest(expectAdzCode);
        }
        // DAUAdzManager picks which slot's ad to show for the expected code, which may differ from
        // the code that was asked for.
        String adzCode = DAUAdzManager.getInstance().getShowComparePriceAdzCode(expectAdzCode);
        realShowAds(adzCode, new DAUInterstitialVideoListener.DAUTryShowListener() {
            @Override
            public void onTryShowFailed(String realAdzCode, String errorReason) {
                log(" onTryShowFailed" + " realAdzCode " + realAdzCode + " errorReason " + errorReason + " expectShowAdzCode " + expectAdzCode);
                // A failed show is reported to the game as a close under the expected code, so its
                // listener still gets an ending event.
                DAUAdzManager.getInstance().checkVideoButtonStatus();
                onCloseAd(expectAdzCode);
            }

            @Override
            public void onTryShowSuccess(String realAdzCode, double price) {
                log(" onTryShowSuccess" + " realAdzCode " + realAdzCode + " expectShowAdzCode " + expectAdzCode + " price " + price);
                if (TextUtils.isEmpty(realAdzCode)) {
                    setMappedAdzCode("");
                    return;
                }
                // A differing code means the ad came from another slot's pool; storing the
                // expected code makes later callbacks relabel to it.
                boolean isCreateAdzCode = !TextUtils.equals(realAdzCode, expectAdzCode);
                setMappedAdzCode(isCreateAdzCode ? expectAdzCode : "");
                if (isCreateAdzCode) {
                    // The exploratory price is updated for every cross-slot show except a video
                    // served for an interstitial request.
                    if (!isVideoShareToInterstitial(realAdzCode, expectAdzCode)) {
                        log(" 共用缓冲池 更新探价价格：price " + price + " realAdzCode " + realAdzCode + " expectShowAdzCode " + expectAdzCode);
                        // 更新探价价格
                        DAUAdzManager.getInstance().upDateIntVideoExploratoryPrice(expectAdzCode, price);
                    }
                }
            }
        });
    }

    public void setInterstitialListener(DAUInterstitialVideoListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    /**
     * Resolves the expected code through the current mapping before checking whether a video
     * served an interstitial request.
     */
    public boolean isVideoToInterstitialShare(String adzCode) {
        return isVideoShareToInterstitial(adzCode, getExpectAdzCode(adzCode));
    }

    public void setCustomVideoListener(DAUInterstitialVideoListener customVideoListener) {
        this.customVideoListener = customVideoListener;
    }

    /**
     * Same as above, but checks whether an interstitial served a video request.
     */
    public boolean isInterstitialToVideoShare(String adzCode) {
        return isInterstitialShareToVideo(adzCode, getExpectAdzCode(adzCode));
    }

    /**
     * Load events are not relabelled. They first go to the slot's own listener, then fan out to
     * every other code sharing its cache pool.
     */
    @Override
    public void onAdLoad(String realAdzCode) {
        DAUInterstitialVideoListener listener = getListenerByAdzCode(realAdzCode);
        if (listener != null) {
            listener.onAdLoad(realAdzCode);
        }
        HashSet<String> hashSet = DAUAdzManager.getInstance().getIntVideoShareCachePools(realAdzCode);
        log(" onAdLoad realAdzCode " + realAdzCode + " hashSet " + hashSet);
        if (hashSet == null) return;
        for (String adzCode : hashSet) {
            if (TextUtils.isEmpty(adzCode) || TextUtils.equals(adzCode, realAdzCode)) {
                continue;
            }
            DAUInterstitialVideoListener shareListener = getListenerByAdzCode(adzCode);
            // A video load reaches the INTERSTITAL listener only when DAUAdzManager allows it for
            // the current scene; same-type pool members are always notified.
            if (TextUtils.equals(adzCode, "INTERSTITAL") && realAdzCode.contains("VIDEO")) {
                if (DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0) && shareListener != null) {
                    shareListener.onAdLoad(adzCode);
                }
            } else if (TextUtils.equals(adzCode, "VIDEO") && realAdzCode.contains("INTERSTITAL")) {
                if (DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1() && shareListener != null) {
                    shareListener.onAdLoad(adzCode);
                }
            } else {
                if (shareListener != null) {
                    shareListener.onAdLoad(adzCode);
                }
            }
        }
    }

    /**
     * Same fan-out as onAdLoad, with the same scene gates on cross-type forwarding.
     */
    @Override
    public void onAdLoadFailed(String realAdzCode, String errorReason) {
        DAUInterstitialVideoListener listener = getListenerByAdzCode(realAdzCode);
        if (listener != null) {
            listener.onAdLoadFailed(realAdzCode, errorReason);
        }
        HashSet<String> hashSet = DAUAdzManager.getInstance().getIntVideoShareCachePools(realAdzCode);
        log(" onAdLoadFailed realAdzCode " + realAdzCode + " hashSet " + hashSet);
        if (hashSet == null) return;
        for (String adzCode : hashSet) {
            if (TextUtils.isEmpty(adzCode) || TextUtils.equals(adzCode, realAdzCode)) {
                continue;
            }
            DAUInterstitialVideoListener shareListener = getListenerByAdzCode(adzCode);
            if (TextUtils.equals(adzCode, "INTERSTITAL") && realAdzCode.contains("VIDEO")) {
                if (DAUAdzManager.getInstance().currentSceneCanVideoAllToIn1(0) && shareListener != null) {
                    shareListener.onAdLoadFailed(adzCode, errorReason);
                }
            } else if (TextUtils.equals(adzCode, "VIDEO") && realAdzCode.contains("INTERSTITAL")) {
                if (DAUAdzManager.getInstance().currentSceneCanIntAllToVideo1() && shareListener != null) {
                    shareListener.onAdLoadFailed(adzCode, errorReason);
                }
            } else {
                if (shareListener != null) {
                    shareListener.onAdLoadFailed(adzCode, errorReason);
                }
            }
        }
    }

    /**
     * The click is reported under the expected code, so the game sees it on the slot it asked for.
     */
    @Override
    public void onClickAd(String adzCode) {
        String expectAdzCode = getExpectAdzCode(adzCode);
        DAUInterstitialVideoListener listener = getListenerByAdzCode(expectAdzCode);
        if (listener != null) {
            listener.onClickAd(expectAdzCode);
        }
        log(" onClickAd adzCode " + adzCode + " expectAdzCode " + expectAdzCode);
    }

    @Override
    public void onCloseAd(String adzCode) {

        // Must run before the mapping is cleared at the end, since every step below depends on the
        // relabelled code.
        String expectAdzCode = getExpectAdzCode(adzCode);

        //视频转插屏
        if (isInterstitialShareToVideo(adzCode, expectAdzCode)) {
            onVideoCompleted(adzCode);
            onVideoRewarded(adzCode, "");
            AdsSpRecordUtil.recordVideoAdClose();
        }
        //两个都是视频广告
        if (bothContain(adzCode, expectAdzCode, "VIDEO")) {
            AdsSpRecordUtil.recordVideoAdClose();
            stopVideoPlayTimerTask();
        }

        DAUInterstitialVideoListener listener = getListenerByAdzCode(expectAdzCode);
        if (listener != null) {
            listener.onCloseAd(expectAdzCode);
        }
        // After a cross-slot show, other than a video served for an interstitial request, another
        // request is made for the expected slot, always on the main thread; it posts to the main
        // handler when called from another thread.
        if (!TextUtils.isEmpty(adzCode) && !TextUtils.isEmpty(expectAdzCode) && !TextUtils.equals(adzCode, expectAdzCode) && !isVideoShareToInterstitial(adzCode, expectAdzCode)) {
            log(" 共用缓冲池，额外发起一次探价 realAdzCode " + adzCode + " expectAdzCode " + expectAdzCode);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                DAUAdzManager.getInstance().onAdCloseRequest(expectAdzCode);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DAUAdzManager.getInstance().onAdCloseRequest(expectAdzCode);
                    }
                });
            }
        }
        setMappedAdzCode("");
        log(" onCloseAd realAdzCode " + adzCode + " expectAdzCode " + expectAdzCode);
    }

    /**
     * Interstitial reports go under the expected code. An interstitial served for a video request
     * counts as rewarded at once, while a video served for a video request starts the countdown
     * instead.
     */
    @Override
    public void onShowAd(String adzCode) {
        String expectAdzCode = getExpectAdzCode(adzCode);
        if (!TextUtils.isEmpty(expectAdzCode)) {
            if (expectAdzCode.contains("INTERSTITAL")) {
                DAUAdzManager.getInstance().reportGameAdsBack(expectAdzCode);
            }
        }
        //如果视频转插屏
        if (isInterstitialShareToVideo(adzCode, expectAdzCode)) {
            AdsSpRecordUtil.recordVideoAdReward();
        }
        //两个都是视频广告
        if (bothContain(adzCode, expectAdzCode, "VIDEO")) {
            startVideoPlayTimerTask();
        }
        DAUInterstitialVideoListener listener = getListenerByAdzCode(expectAdzCode);
        if (listener != null) {
            listener.onShowAd(expectAdzCode);
        }
        log(" onShowAd adzCode " + adzCode + " expectAdzCode " + expectAdzCode);
    }

    /**
     * Relabels completion to the expected code before forwarding it.
     */
    @Override
    public void onVideoCompleted(String adzCode) {
        String expectAdzCode = getExpectAdzCode(adzCode);
        DAUInterstitialVideoListener listener = getListenerByAdzCode(expectAdzCode);
        if (listener != null) {
            listener.onVideoCompleted(expectAdzCode);
        }
        log(" onVideoCompleted realAdzCode " + adzCode + " expectAdzCode " + expectAdzCode);
    }

    /**
     * When a video served a video request, the reward is recorded only while the countdown is
     * still pending, because the expired task already recorded it. Stopping afterwards keeps the
     * task from recording it again.
     */
    @Override
    public void onVideoRewarded(String adzCode, String rewardId) {
        String expectAdzCode = getExpectAdzCode(adzCode);
        DAUInterstitialVideoListener listener = getListenerByAdzCode(expectAdzCode);
        if (listener != null) {
            listener.onVideoRewarded(expectAdzCode, rewardId);
        }

        if (bothContain(adzCode, expectAdzCode, "VIDEO")) {
            if (videoTimerRunning) {
                AdsSpRecordUtil.recordVideoAdReward();
            }
            stopVideoPlayTimerTask();
        }
        log(" onVideoRewarded realAdzCode " + adzCode + " expectAdzCode " + expectAdzCode);
    }
}
