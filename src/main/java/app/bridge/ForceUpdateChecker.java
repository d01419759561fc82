/*
 * Decides whether the app must force an update and reports the result to GameCallback as 0, 1 or
 * 2. startCheck runs the check at once when a value was already read or the online config is
 * ready; otherwise it registers a one-shot listener that reruns the check when the config arrives.
 * Each check re-reads both config keys and stores the ForceUpgrade value, which lets later
 * startCheck calls skip waiting.
 */
package app.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.Logger;
import com.common.game.callback.GameCallback;
import com.common.route.upgrade.ForceUpdateProvider;

public class ForceUpdateChecker implements ForceUpdateProvider {
   /**
    * Last ForceUpgrade value read; empty or null means no check has seen the config yet.
    */
   private String forceUpgradeValue = null;
   private String upgradeCloseValue = null;
   private static String LOG_TAG = "COM-ForceUpdateProvider";
   private ForceUpdateDialog dialog = null;

   // Retries the check once the online config has been fetched.
   private void waitForOnlineConfig(final Activity act) {
      RemoteConfigFacade.addConfigSuccessListener(new ConfigSuccessListener() {
         @Override
         public void onConfigSuccess() {
            Logger.LogD(ForceUpdateChecker.getLogTag(), "收到在线参数成功回调，重试升级判断");
            // The listener removes itself first, so later config successes do not trigger further
            // checks.
            RemoteConfigFacade.removeConfigSuccessListener(this);
            ForceUpdateChecker.this.checkForceUpgrade(act);
         }
      });
   }

   static String getLogTag() {
      return LOG_TAG;
   }

   // Reports 0 = no forced update, 1 = forced update, 2 = forced update that can be closed.
   private void checkForceUpgrade(final Activity act) {
      this.forceUpgradeValue = PriceUtil.toStringOrDefault(BaseActivityHelper.getOnlineConfigParams("ForceUpgrade"), null);
      // Only the exact string "1" forces an update, and a null or finishing activity reports 0
      // even when the config says 1.
      if (act != null && !act.isFinishing() && TextUtils.equals(this.forceUpgradeValue, "1")) {
         String isClose = PriceUtil.toStringOrDefault(BaseActivityHelper.getOnlineConfigParams("UpgradeColse"), null);
         // Example: ForceUpgrade "1" with UpgradeColse "1" gives 2; UpgradeColse absent or any
         // other value gives 1.
         if (!TextUtils.isEmpty(isClose) && "1".equals(isClose)) {
            GameCallback.getInstance().checkForceUpdateCallback(2);
         } else {
            GameCallback.getInstance().checkForceUpdateCallback(1);
         }
      } else {
         GameCallback.getInstance().checkForceUpdateCallback(0);
      }

   }

   @Override
   public boolean isShowing() {
      // False while no dialog has been set.
      return this.dialog != null ? this.dialog.isShowing() : false;
   }

   @Override
   public void startCheck(final Activity act) {
      // A value stored by an earlier check shows the config was already read, so the check runs
      // without waiting.
      if (!TextUtils.isEmpty(this.forceUpgradeValue)) {
         this.checkForceUpgrade(act);
      } else if (RemoteConfigFacade.isConfigReady()) {
         this.checkForceUpgrade(act);
      } else {
         Logger.LogD(LOG_TAG, "未拉到在线参数结果，添加在线参数回调事件");
         this.waitForOnlineConfig(act);
      }

   }
}
