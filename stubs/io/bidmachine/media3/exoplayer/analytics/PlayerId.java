// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.analytics;

public final class PlayerId {
  public static final PlayerId UNSET = new PlayerId();
}
