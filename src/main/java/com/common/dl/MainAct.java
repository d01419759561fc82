/*
 * Sets the inherited reputationEnabled flag before any lifecycle call runs.
 */
package com.common.dl;

import com.common.common.act.MainActAppCompat;

/**
 * The app's main screen, with the rate prompt on.
 */
public class MainAct extends MainActAppCompat {

    public MainAct() {
        reputationEnabled = true;
    }
}
