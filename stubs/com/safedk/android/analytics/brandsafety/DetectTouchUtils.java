package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SafeDK's touch hook (com.safedk.android), which no registry serves: the call the
 * icon-ad view makes before dispatching a touch. It does nothing.
 */
public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
