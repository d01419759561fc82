/*
 * Forwards a tagged message to the framework logger's debug method.
 */
package app.core.bridge;

import com.common.common.utils.Logger;

public class LogHelper {
    public static void log(String tag, String msg) {
        Logger.LogD(tag, msg);
    }
}
