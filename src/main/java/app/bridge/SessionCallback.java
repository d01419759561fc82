/*
 * Lets a holder reach an activity and ask it to finish.
 */
package app.bridge;

import android.app.Activity;

/**
 * The game screen, as AgentActController holds it.
 */
public interface SessionCallback {
    Activity getAct();

    void finishAct();
}
