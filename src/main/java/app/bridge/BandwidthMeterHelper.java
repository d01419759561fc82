/*
 * Returns the constant Long.MIN_VALUE + 1 whatever meter is passed; the argument is never read.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.upstream.BandwidthMeter;

public final class BandwidthMeterHelper {

    public static long getUnsetTimestamp(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}
