/*
 * Extends the splash helper so that the splash is marked ready and the flow advances once the
 * countdown starts or the timer resumes. Each path sets splashAdReady before notifying
 * FlowStateHelper and copying the splash image.
 */
package app.bridge;

import com.common.common.UserApp;
import com.common.common.act.WelcomeActHelper;

/**
 * 欢迎页活动助手类，继承自 WelcomeActHelper 以处理特定于中国地区的逻辑。
 */
public class WelcomeActHelperInChina extends WelcomeActHelper {

    /**
     * 构造函数，用于初始化 WelcomeActHelperInChina 实例，并打印日志标记类的创建。
     */
    public WelcomeActHelperInChina() {
        UserApp.LogD("COM-WelcomeActHelper", "WelcomeActHelperInChinaV2 Create ");
    }

    /**
     * 启动倒计时逻辑，在父类基础上进行扩展。
     * 设置最小显示时间到达标志，并检查活动是否处于运行状态。
     * 如果活动正在运行，则标记广告准备就绪，通知流程节点，并复制闪屏广告图片。
     */
    @Override
    public void startCountDown() {
        // The parent runs first, and then arriveShowMinTime is set to true regardless of what the
        // parent left.
        super.startCountDown();
        arriveShowMinTime = true;
        if (activityRunning) {
            splashAdReady = true;
            FlowStateHelper.notifyFlowNode();
            copySplashImage();

        }
    }

    /**
     * 恢复计时器逻辑，在父类基础上进行扩展。
     * 如果广告未准备好且计时器已启动，则标记广告准备就绪，通知流程节点，并复制闪屏广告图片。
     * 如果流程状态为 1，则调用 notifyTaskFinish2()。
     */
    @Override
    public void resumeTimer() {
        super.resumeTimer();
        // The splashAdReady check prevents a second notification when startCountDown has already
        // marked the splash ready.
        if (!splashAdReady && timerStarted) {
            splashAdReady = true;
            FlowStateHelper.notifyFlowNode();
            copySplashImage();
        }
        if (FlowStateHelper.getFlowState() == 1) {
            notifyTaskFinish2();

        }
    }
}
