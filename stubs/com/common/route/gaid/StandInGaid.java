package com.common.route.gaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserApp;

import java.util.UUID;

/**
 * Stands in for the framework's advertising-id module (a GaidProvider over Google Play services'
 * advertising id), which no registry serves: an id made at random once and kept in the app's
 * preferences, as a device keeps its own.
 */
public class StandInGaid implements GaidProvider {
    private volatile String gaid;

    @Override
    public void initGaid() {
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences("gaid_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("gaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("gaid", id).apply();
        }
        gaid = id;
    }

    @Override
    public String getGAID() {
        return gaid;
    }
}
