/*
 * Builds a fresh date-time formatter with millisecond precision; the fixed locale keeps its output
 * independent of the device's default locale.
 */
package app.bridge.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /**
     * A new format on every call: SimpleDateFormat is not thread-safe and callers set their own
     * time zone on it.
     */
    public static DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    }
}
