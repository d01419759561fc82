/*
 * Adds the time elapsed since a start mark to a carried-over base, then formats the total in a
 * chosen unit with three decimals, falling back to "0" when the total is out of range or
 * formatting throws.
 */
package com.common.newstatistic;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class DurationFormatter {
    private long baseDuration;
    private long startTime;
    private TimeUnit timeUnit;

    String format() {
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        long duration = elapsed + this.baseDuration;

        try {
            // Durations outside the range of one day are reported as zero.
            if (duration < 0L || duration > 86400000L) {
                return String.valueOf(0);
            }

            // Any unit other than seconds, minutes or hours keeps the raw millisecond count; e.g.
            // 90000 ms under MINUTES gives 90000 / 1000 / 60 = 1.5, printed as "1.500".
            float value = (float)duration;
            if (this.timeUnit == TimeUnit.SECONDS) {
                value = duration / 1000.0F;
            } else if (this.timeUnit == TimeUnit.MINUTES) {
                value = duration / 1000.0F / 60.0F;
            } else if (this.timeUnit == TimeUnit.HOURS) {
                value = duration / 1000.0F / 60.0F / 60.0F;
            }

            return value < 0.0F ? String.valueOf(0) : String.format(Locale.CHINA, "%.3f", value);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(0);
        }
    }
}
