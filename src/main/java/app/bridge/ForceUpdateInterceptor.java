/*
 * Startup task that runs the forced upgrade check and then reports completion. When the Unity
 * player exists and has an activity, completion waits for the upgrade dialog callback, whatever
 * type it passes. Otherwise the task logs and completes immediately, so later tasks are not held
 * up by missing preconditions.
 */
package app.bridge;

import com.common.common.act.v2.AgentActController;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;
import com.common.route.upgrade.IUpgradeCallBack;

/**
 * 强制升级检测任务
 */
public class ForceUpdateInterceptor implements GameTask {

    @Override
    public void intercept(final GameTask.GameTaskListener listener) {
        MainGameAct activity = (MainGameAct) AgentActController.getInstance().getUnityPlayer();
        if (activity != null && activity.getAct() != null) {
            UpgradeHelper.checkForceUpgrade(activity.getAct(), new IUpgradeCallBack() {
                @Override
                public void showDialogCallback(int type) {
                    listener.onComplete();
                }
            });
        } else {
            Logger.LogD("GameTask-ForceUpdateCheckInterceptor", "\u5f3a\u5236\u5347\u7ea7\u68c0\u6d4b\u524d\u7f6e\u6761\u4ef6\u4e0d\u6ee1\u8db3\uff0c\u4efb\u52a1\u7ed3\u679c\u76f4\u63a5\u56de\u8c03");
            listener.onComplete();
        }
    }
}
