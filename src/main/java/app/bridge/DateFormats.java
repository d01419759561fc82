/*
 * Hands back whatever DateUtil.createDateFormat returns, with nothing cached here.
 */
package app.bridge;

import app.bridge.util.DateUtil;

import java.text.DateFormat;

/**
 * The date format JsonCopier writes Date values with: DateUtil's.
 */
public class DateFormats {
    public static DateFormat getDateFormat() {
        return DateUtil.createDateFormat();
    }
}
