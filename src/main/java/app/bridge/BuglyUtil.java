/*
 * Bugly helpers over a BuglyProvider: the enabled check returns false for any provider, and
 * reporting does nothing.
 */
package app.bridge;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

public final class BuglyUtil {
    public static boolean isBuglyEnabled(BuglyProvider provider) {
        return false;
    }

    public static void reportBugly(BuglyProvider provider, String message, Map data) {
    }
}
