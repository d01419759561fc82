/*
 * Keeps the game mode values in a map guarded by this object's lock and hands out copies, so
 * callers can change what they receive without touching the shared state. The difficulty key
 * bypasses the map and is parsed into its own int field.
 */
package app.bridge;

import com.common.common.BaseActivityHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The game mode the player is in, as the game sets it (mode name and difficulty level), added to
 * the ad events. getModeParams and getEventParams are the two names the callers use for the same
 * values; getModeDifficulty is -1 while no difficulty is set. Ad failure events are sent only when
 * the online parameter "report_ad_fail_event" is on.
 */
public class GameModeManager {
    private static volatile GameModeManager instance;
    private final Map<String, Object> modeParams = new HashMap<>();
    /**
     * -1 is also the fallback passed to PriceUtil.toInt when a difficulty is set.
     */
    private int modeDifficulty = -1;

    public static GameModeManager getInstance() {
        if (instance == null) {
            synchronized (GameModeManager.class) {
                if (instance == null) {
                    instance = new GameModeManager();
                }
            }
        }
        return instance;
    }

    /** Sets one mode value; the key "mode_difficulty" sets the difficulty level. */
    public synchronized void setModeLevel(String key, String value) {
        if (key == null) {
            return;
        }
        // The difficulty never goes into modeParams, so it never appears in the returned maps.
        if ("mode_difficulty".equals(key)) {
            modeDifficulty = PriceUtil.toInt(value, -1);
            return;
        }
        // A null value removes the key, e.g. setModeLevel("mode", null) drops an earlier mode.
        if (value == null) {
            modeParams.remove(key);
        } else {
            modeParams.put(key, value);
        }
    }

    public synchronized int getModeDifficulty() {
        return modeDifficulty;
    }

    public synchronized HashMap<String, Object> getModeParams() {
        // A new copy on each call, taken under the lock.
        return new HashMap<>(modeParams);
    }

    public HashMap<String, Object> getEventParams() {
        return getModeParams();
    }

    public HashMap<String, Object> getInsertReportParams() {
        return getModeParams();
    }

    public HashMap<String, Object> getModeReportParams() {
        return getModeParams();
    }

    public boolean shouldReportFailEvent() {
        // Off when the parameter is absent, since false is the fallback.
        return PriceUtil.toBoolean(BaseActivityHelper.getOnlineConfigParams("report_ad_fail_event"), false);
    }

    /**
     * The same answer as shouldReportFailEvent.
     */
    public boolean isReportEnabled() {
        return shouldReportFailEvent();
    }
}
