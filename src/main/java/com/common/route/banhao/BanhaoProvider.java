/*
 * Contract reached through the IProvider bridge for banhao text; three getters take no arguments,
 * while the privacy and in-game lookups need an Activity.
 */
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import app.bridge.core.IProvider;

import java.util.List;

public interface BanhaoProvider extends IProvider {
    void showBanhao(Context context);
    List<String> getBanhaoByPrivacy(Activity activity);
    String getBanhaoString();
    String getAppFilingsString();
    String getBanhaoCode();
    String getBanhaoInGame(Activity activity);
}
