/*
 * refresh reads memory and core count and stores a level, which apply later writes. refresh must
 * run before apply, because the level starts at -1 and apply writes nothing then.
 */
package app.bridge;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * Rates the device for the game: refresh measures memory and processor count, apply keeps the
 * level (0 low, 1 middle, 2 high) in the framework's preferences under "device_performance_level".
 */
public class PerformanceManager {
    private static final String TAG = "PerformanceManager";
    /**
     * 2^30, so the memory total is compared as bytes.
     */
    private static final long GB = 1024L * 1024L * 1024L;
    private static PerformanceManager instance;

    private int level = -1;

    public static synchronized PerformanceManager getInstance() {
        if (instance == null) {
            instance = new PerformanceManager();
        }
        return instance;
    }

    public void refresh() {
        long totalMem = DevicesUtils.getTotalMemory(UserApp.curApp());
        int cores = Runtime.getRuntime().availableProcessors();
        // Both limits must be met: 8 GB with 6 cores fails the high check on cores and gets 1, and
        // 2 GB with 8 cores gets 0.
        if (totalMem >= 6 * GB && cores >= 8) {
            level = 2;
        } else if (totalMem >= 3 * GB && cores >= 4) {
            level = 1;
        } else {
            level = 0;
        }
        Logger.LogD(TAG, "totalMem " + totalMem + " cores " + cores + " level " + level);
    }

    public void apply() {
        if (level >= 0) {
            SharedPreferencesUtil.getInstance().setInt("device_performance_level", level);
        }
    }
}
