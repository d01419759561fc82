/*
 * One static method joins tag and message with a space, e.g. log("Video", "start") writes "Video
 * start", and passes the line to DAULogger.LogDByDebug.
 */
package app.bridge;

import com.jh.utils.DAULogger;

/**
 * Log line of the self-run ads (tracking, request params, video assets): tag and message go to
 * the ads debug log.
 */
public class AdsLogger {
    public static void log(String tag, String message) {
        DAULogger.LogDByDebug(tag + " " + message);
    }
}
