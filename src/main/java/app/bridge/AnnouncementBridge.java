/*
 * Forwards two announcement events, a configuration change and the first in-game scene load
 * finishing, to the AnnouncementProvider that ServiceLocator returns, looking the provider up
 * again on every call.
 */
package app.bridge;

import android.content.Context;

import com.common.route.announcement.AnnouncementProvider;

/**
 * 公告功能桥接类
 * 
 * 通过ServiceLocator获取AnnouncementProvider并转发调用
 */
public class AnnouncementBridge {
    /**
     * 通知公告功能配置已变化
     */
    public static void notifyConfigChanged() {
        // 通过ServiceLocator获取AnnouncementProvider并调用
        AnnouncementProvider provider = ServiceLocator.getInstance().getService(AnnouncementProvider.class);
        // When no provider is registered the event is dropped without error, so callers need no
        // null check of their own.
        if (provider != null) {
            provider.onConfigChanged();
        }
    }

    /**
     * 通知游戏内第一次场景加载完成
     * 
     * @param context 上下文
     */
    public static void notifyInGameFirstSceneLoadEnd(Context context) {
        // 通过ServiceLocator获取AnnouncementProvider并调用
        AnnouncementProvider provider = ServiceLocator.getInstance().getService(AnnouncementProvider.class);
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
    }
}
