/*
 * The lifecycle callbacks update the list, and other code reads the top activity or finishes them
 * all. The list holds strong references until onActivityDestroyed removes each activity.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in order; the last created or resumed one is on top.
 * UserApp registers it for the activity lifecycle.
 */
public class ActManager implements Application.ActivityLifecycleCallbacks {

    private static ActManager instance;

    private final List<Activity> acts = new ArrayList<>();

    public static ActManager getInstance() {
        if (instance == null) {
            instance = new ActManager();
        }
        return instance;
    }

    public Activity getTopAct() {
        // Null before the first activity is created and after all have been destroyed.
        return acts.isEmpty() ? null : acts.get(acts.size() - 1);
    }

    /**
     * Finishes every live activity that is not finishing yet.
     */
    public void finishAll() {
        // Iterating over a copy keeps a change to acts during the loop from breaking it.
        // Activities already finishing are skipped so finish is not called twice.
        for (Activity activity : new ArrayList<>(acts)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void moveToTop(Activity activity) {
        // Remove then add keeps each activity in the list once, at the end. From [A,B], resuming A
        // gives [B,A], and destroying B then leaves [A].
        acts.remove(activity);
        acts.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        acts.remove(activity);
    }
}
