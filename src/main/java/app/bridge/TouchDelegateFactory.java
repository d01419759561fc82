/*
 * Builds an AccessibilityNodeInfo.TouchDelegateInfo by passing the given map straight to its
 * constructor.
 */
package app.bridge;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateFactory {
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
