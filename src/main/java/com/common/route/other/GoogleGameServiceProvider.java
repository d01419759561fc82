/*
 * Contract for game services reached through IProvider, covering setup from an Activity, sign-in
 * with a callback, achievements, leaderboards by ranking name, and user info as a string.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

import app.bridge.core.IProvider;

public interface GoogleGameServiceProvider extends IProvider {
    String TAG = "COM-GoogleGameServiceProvider";
    void init(Activity activity);
    void signIn(GameServiceSignInCallback callback);
    void signOut();
    void onResume();

    int getAccountStatus();
    boolean getShowAchievementsEntrance();
    void showAchievements();
    /**
     * Identifies an achievement by both an int id and a name, and passes a status as an int.
     */
    void unlockAchievements(int id,String name,int status);

    void showLeaderboards(String ranking_name, int id);
    void updateScore(String ranking_name, int score);
    String getUserInfo();
    /**
     * The final markers on these parameters have no effect in an interface, so implementations may
     * drop them.
     */
    void onActivityResult(final int requestCode, final int resultCode, final Intent data);
}
