/*
 * A startup game task that triggers the real-name certification check on the Unity player
 * activity, unless a config flag leaves that timing to the game.
 */
package app.bridge;

import com.common.common.ConstantReader;
import com.common.common.act.BaseAct;
import com.common.common.act.v2.AgentActController;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;

public class CertificationCheckInterceptor implements GameTask {
   // Starts the real-name check when the activity is usable; the task always completes right away.
   @Override
   public void intercept(GameTask.GameTaskListener listener) {
      // The flag defaults to false when absent; when true the game shows certification itself, so
      // the task only completes.
      if (ConstantReader.getAdsContantValueBool("CERTIFICATION_BY_GAME", false)) {
         Logger.LogD("GameTask-CertificationCheckInterceptor", "游戏自主控制显示实名时机，任务结果直接回调");
         listener.onComplete();
         return;
      }

      BaseAct unityPlayer = (MainGameAct)AgentActController.getInstance().getUnityPlayer();
      // A null or finishing activity skips the check, but the task still completes below.
      if (unityPlayer != null && unityPlayer.getAct() != null && !unityPlayer.getAct().isFinishing()) {
         CertificationHelper.checkCertification(unityPlayer.getAct());
         Logger.LogD("GameTask-CertificationCheckInterceptor", "开始检测实名认证结果回调");
      } else {
         Logger.LogD("GameTask-CertificationCheckInterceptor", "实名认证前置条件不满足，任务结果直接回调");
      }

      // Completion is reported once checkCertification returns, not when the certification result
      // arrives.
      listener.onComplete();
   }
}
