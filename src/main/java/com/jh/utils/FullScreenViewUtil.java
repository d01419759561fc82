/*
 * Manages at most one transparent overlay per instance on top of an activity's content.
 * addFullScreenView first removes any earlier overlay, then attaches a new full-size view that
 * takes every touch. On the first finger lift, the overlay removes itself and calls the listener.
 * removeFullScreenView may be called any number of times.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A transparent overlay laid over the activity while a full-screen ad shows. A touch on it
 * closes the ad through the given listener (the ad's own close may never come, e.g. when its
 * screen was lost).
 */
public class FullScreenViewUtil {
    private final Context context;
    private View overlay;

    public FullScreenViewUtil(Context context) {
        this.context = context;
    }

    public void addFullScreenView(final OnTouchCloseAdListener listener) {
        removeFullScreenView();
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no content view to attach to, so nothing is
            // shown and the listener is never called.
            return;
        }
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    removeFullScreenView();
                    if (listener != null) {
                        listener.onTouchCloseAd();
                    }
                }
                // Returning true for every event keeps touches from reaching the views beneath
                // while the overlay is up.
                return true;
            }
        });
        ((Activity) context).addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeFullScreenView() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public interface OnTouchCloseAdListener {
        void onTouchCloseAd();
    }
}
