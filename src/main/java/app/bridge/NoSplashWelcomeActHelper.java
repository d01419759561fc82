/*
 * Overrides two timer steps of WelcomeActHelper and reuses its fields arriveShowMinTime,
 * timerStarted and welcomeView.
 */
package app.bridge;

import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;
import com.common.common.act.WelcomeActHelper;

/**
 * Helper for apps without a splash screen: there is no minimum show time, so the result goes out
 * as soon as init is reported ready, or as failure at the maximum show time.
 */
public class NoSplashWelcomeActHelper extends WelcomeActHelper {

    public NoSplashWelcomeActHelper() {
        UserApp.LogD("COM-WelcomeActHelper", "NoSplashWelcomeActHelper Create ");
    }

    @Override
    public void startCountDown() {
        super.startCountDown();
        // This is set after super.startCountDown, so whatever the base sets there, the
        // minimum-time flag is already true when counting begins.
        arriveShowMinTime = true;
    }

    @Override
    public void resumeTimer() {
        super.resumeTimer();
        // A ready state reported while paused is delivered on resume.
        if (timerStarted && welcomeView.getState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
            notifyTaskFinish2();
        }
    }
}
