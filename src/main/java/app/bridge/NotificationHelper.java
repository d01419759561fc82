/*
 * Static wrappers that fetch NotificationProvider from ServiceLocator on every call and forward to
 * it. When no provider is registered, the state query reports false and the other calls do
 * nothing.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.common.route.notification.NotificationProvider;

public class NotificationHelper {

    public static boolean isNotifyOpen(){
        NotificationProvider notificationProvider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        if(notificationProvider != null){
            return notificationProvider.getNotifyOpenState();
        }
        // false means either that notifications are off or that no provider exists.
        return false;
    }

    /**
     * strSource may be null and is passed through unchanged.
     */
    public static void cancelNotify(@Nullable String strSource) {
        NotificationProvider notificationProvider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        if(notificationProvider != null){
            notificationProvider.cancelCurNotify(strSource);
        }
    }

    /**
     * Forwards the source tag so the provider can schedule its delayed notification.
     */
    public static void scheduleNotify(String strSource) {
        NotificationProvider notificationProvider = ServiceLocator.getInstance().getProvider(NotificationProvider.class);
        if(notificationProvider != null){
            notificationProvider.showDelayNotify(strSource);
        }
    }
}
