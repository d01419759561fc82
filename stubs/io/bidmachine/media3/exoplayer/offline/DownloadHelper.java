// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.offline;

import io.bidmachine.media3.common.text.CueGroup;

public final class DownloadHelper {

  // The bodies of the helper's own text output and invalidation listener: both ignore the call.
  public static void ijhQ(CueGroup cueGroup) {}

  public static void iBg() {}
}
