/*
 * Classifies how the app was opened from a launch Intent and keeps the last path segment of its
 * data URI for later reads. getOpenParams tests sources in a fixed order (Firebase push, the
 * pending OneSignal flag, Umeng push, local push, widget scheme, https link, then any other
 * scheme) and returns open_source and open_uri for the first match, or null. parseIntentData
 * stores the user info in a static field that getOpenAppUserInfo reads and clearOpenAppUserInfo
 * resets. Both fields are process-wide statics, and nothing in this class sets
 * pendingOneSignalPush to true.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于解析 Intent 数据的工具类
 * 提供对推送消息和应用打开方式的识别和处理
 */
public class IntentSourceParser {

    // 标记上一条推送是否是 OneSignal 类型的推送
    public static boolean pendingOneSignalPush = false;

    // 用于存储从 Intent 中提取的用户信息
    private static String openAppUserInfo = "";

    /**
     * 检查是否是友盟推送
     * @param bundle 包含推送数据的 Bundle 对象
     * @return 如果是友盟推送返回 true，否则返回 false
     */
    private static boolean isUmengPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String cmtypeString = "";
        // Checking the key first leaves an empty string when CM_TYPE is absent, so the equals call
        // below never sees null.
        if (bundle.keySet().contains("CM_TYPE")) {
            cmtypeString = bundle.getString("CM_TYPE", "");
        }
        return cmtypeString.equals("UM_PUSH_REMOTE");
    }

    /**
     * 检查 Intent 是否包含协议
     * @param intent 意图对象
     * @return 如果包含协议返回 true，否则返回 false
     */
    private static boolean hasScheme(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        // Any non-empty scheme counts, so getOpenParams calls this only after the https and widget
        // checks have failed.
        return !TextUtils.isEmpty(scheme);
    }

    /**
     * 检查是否是 Firebase 推送
     * @param bundle 包含推送数据的 Bundle 对象
     * @return 如果是 Firebase 推送返回 true，否则返回 false
     */
    private static boolean isFirebasePush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // Only the presence of the key decides; its value is not read.
        return bundle.keySet().contains("google.message_id");
    }

    /**
     * 获取打开应用的用户信息
     * @return 用户信息字符串
     */
    public static String getOpenAppUserInfo() {
        return openAppUserInfo;
    }

    /**
     * 清除打开应用的用户信息
     */
    public static void clearOpenAppUserInfo() {
        openAppUserInfo = "";
    }

    /**
     * 检查 Intent 是否是 HTTPS 链接
     * @param intent 意图对象
     * @return 如果是 HTTPS 链接返回 true，否则返回 false
     */
    private static boolean isHttpsLink(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        return "https".equals(scheme);
    }

    /**
     * 检查是否是本地推送
     * @param bundle 包含推送数据的 Bundle 对象
     * @return 如果是本地推送返回 true，否则返回 false
     */
    private static boolean isLocalPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String cmtypeString = "";
        if (bundle.keySet().contains("CM_TYPE")) {
            cmtypeString = bundle.getString("CM_TYPE", "");
        }
        return cmtypeString.equals("LOCAL_PUSH");
    }

    /**
     * 检查 Intent 是否用于小部件打开
     * @param intent 意图对象
     * @return 如果是小部件打开返回 true，否则返回 false
     */
    private static boolean isWidgetOpen(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        return "widget_open".equals(scheme);
    }

    /**
     * 获取打开应用的参数
     * @param intent 意图对象
     * @return 包含打开应用参数的 Map 对象，如果无法处理则返回 null
     */
    public static Map<String, String> getOpenParams(Intent intent) {
        Map<String, String> params = new HashMap<>();
        if (intent == null) {
            return null;
        }

        // Firebase is tested before the OneSignal flag, so a Firebase intent leaves a pending flag
        // set for a later call.
        if (isFirebasePush(intent.getExtras())) {
            params.put("open_source", "push");
            params.put("open_uri", "firebase_push");
            return params;
        } else if (pendingOneSignalPush) {
            params.put("open_source", "push");
            params.put("open_uri", "onesignal_push");
            // Cleared so that the OneSignal label applies to a single call; the flag is consumed
            // whatever the intent holds.
            pendingOneSignalPush = false;
            return params;
        }
        if (isUmengPush(intent.getExtras())) {
            params.put("open_source", "push");
            params.put("open_uri", "umeng_push");
            return params;
        } else if (isLocalPush(intent.getExtras())) {
            params.put("open_source", "push");
            params.put("open_uri", "local_push");
            return params;
        } else if (isWidgetOpen(intent)) {
            // Widget and link sources add open_uri only when the intent carries data, so the map
            // may hold only open_source.
            params.put("open_source", "widget_open");
            Uri uri = intent.getData();
            if (uri != null) {
                params.put("open_uri", uri.toString());
            }
            return params;
        }

        if (isHttpsLink(intent)) {
            params.put("open_source", "deep_link");
            Uri uri = intent.getData();
            if (uri != null) {
                params.put("open_uri", uri.toString());
            }
            return params;
        } else if (hasScheme(intent)) {
            // Catches every remaining scheme, for example a custom app scheme that is neither
            // https nor widget_open.
            params.put("open_source", "other_protocal");
            Uri uri = intent.getData();
            if (uri != null) {
                params.put("open_uri", uri.toString());
            }
            return params;
        }
        // With no push marker and no scheme, the caller gets null rather than an empty map.
        return null;
    }

    /**
     * 解析 Intent 数据，记录相关信息
     * @param intent 意图对象
     */
    public static void parseIntentData(Intent intent) {
        // Any exception is logged with its message and swallowed, leaving openAppUserInfo at its
        // last value.
        try {
            if (intent == null) {
                Logger.LogD("parseIntentData: Intent is null");
                return;
            }
            Uri data = intent.getData();
            String action = intent.getAction();

            Logger.LogD("parseIntentData: Data exists, action: " + (action != null ? action : "null"));

            // When the path is missing or empty, the previously stored user info is kept, not
            // cleared.
            if (data != null && !TextUtils.isEmpty(data.getPath())) {
                String path = data.getPath();
                // Example: path /invite/abc123 splits into "", "invite" and "abc123", giving
                // abc123. A trailing slash is dropped by split. A path of only "/" yields no
                // segments, which takes the else branch.
                String[] pathSegments = path.split("/");
                if (pathSegments.length > 0) {
                    openAppUserInfo = pathSegments[pathSegments.length - 1];
                    Logger.LogD("parseIntentData: openAppUserInfo=" + openAppUserInfo);
                } else {
                    Logger.LogD("parseIntentData: Path does not contain any segments");
                }
            } else {
                Logger.LogD("parseIntentData: Path is empty or null");
            }
        } catch (Exception e) {
            // 捕捉异常并记录日志
            Logger.LogD("parseIntentData: Exception occurred", e.getMessage());
        }
    }

}
