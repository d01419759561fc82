// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.common;

// Carries the media3 Format it stands for (an empty one when made bare).
public class Format {
  /**
   * media3's own Format holds its fields itself and is built only through Format.Builder; this
   * stub wraps an androidx Format instead.
   */
  public final androidx.media3.common.Format media3;

  public Format() {
    this(new androidx.media3.common.Format.Builder().build());
  }

  public Format(androidx.media3.common.Format media3) {
    this.media3 = media3;
  }
}
