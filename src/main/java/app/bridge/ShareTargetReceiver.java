/*
 * Handles one share chooser broadcast. It unregisters itself, reads the package name of the chosen
 * component, logs it, and reports a "share" event of type "system" through BaseActivityHelper.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;

import java.util.HashMap;

class ShareTargetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering on the first delivery makes the receiver one-shot, so each share needs a
        // new registration.
        context.unregisterReceiver(this);

        String name;
        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (componentName == null) {
            // When the extra is absent, a fixed message is logged and reported in place of a
            // package name.
            name = "Android13，获取不到分享目标包名";
        } else {
            name = componentName.getPackageName();
        }
        UserApp.LogD("COM-ShareHelper", "share component:" + name);
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("type", "system");
        arrayMap.put("component", name);
        BaseActivityHelper.onNewEvent("share", arrayMap);
    }

}
