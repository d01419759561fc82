/*
 * Adds a minimum display time to the framework's welcome helper. scheduleWelcomeTimeout posts
 * handler message 1 with the delay showMinTime, and onShowTimeout records that the minimum time
 * was reached. The splash view is readied once, in startCountDown or a later resumeTimer, and
 * splashAdReady guards it. resumeTimer and onShowTimeout each call notifyTaskFinish2, depending on
 * the welcome view's state.
 */
package app.bridge;

import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;

public class DefaultWelcomeActHelper extends com.common.common.act.WelcomeActHelper{

    /**
     * The value stored under this key counts units of 200 ms.
     */
    private String minTimeKey = "WelcomeActHelperMinTime";

    public DefaultWelcomeActHelper() {
        // Multiplies the configured value by 200 to get milliseconds: the default 6 gives 1200 ms.
        showMinTime = ConstantReader.getAdsContantValueInt(minTimeKey, 6) * 200L;
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInChinaV1 Create ");
    }

    @Override
    public void startCountDown() {
        super.startCountDown();
        // Scheduled before the view is readied, so the minimum time counts from the countdown
        // start.
        scheduleWelcomeTimeout();

        // Starts the view only when the activity is already running. Otherwise resumeTimer starts
        // it later.
        if (activityRunning) {
            splashAdReady = true;
            welcomeView.onReady();
            copySplashImage();
        }
    }

    @Override
    public void resumeTimer() {
        super.resumeTimer();

        // The splashAdReady guard keeps a second resume from starting the view twice.
        if (!splashAdReady && timerStarted) {
            splashAdReady = true;
            welcomeView.onReady();
            copySplashImage();
        }

        // Checked on every resume, so a view that reached the init-ready state while the activity
        // was away is finished when it returns.
        if (welcomeView.getState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
            notifyTaskFinish2();
        }
    }

    /**
     * Stopping the timer drops the pending minimum-time message: a start schedules it again while
     * the minimum time is not reached.
     */
    @Override
    public void startTimer() {
        super.startTimer();
        if (!arriveShowMinTime) {
            scheduleWelcomeTimeout();
        }
    }

    public void scheduleWelcomeTimeout() {
        // Removing first leaves one pending message 1, so each call restarts the delay instead of
        // stacking timeouts; e.g. with showMinTime 1200 ms, a call at 500 ms moves the deadline to
        // 1700 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, showMinTime);
    }

    @Override
    protected void onShowTimeout() {
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInChinaV1： checkWelcomeIsReady " );

        // The flag is set even when the view state is 0, and only a non-zero state finishes here.
        arriveShowMinTime = true;
        if (welcomeView.getState() != WelcomeAct.WELCOME_ACT_INIT_NORMAL_STATE) {
            notifyTaskFinish2();
        }
    }

}
