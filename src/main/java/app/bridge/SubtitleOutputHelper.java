/*
 * A static no-op that takes a text output and a raw cue list and drops the cues.
 */
package app.bridge;

import io.bidmachine.media3.exoplayer.text.TextOutput;
import java.util.List;

/** The default method of BidMachine's media3 TextOutput: a plain cue list is ignored. */
public final class SubtitleOutputHelper {

  public static void ignoreCues(TextOutput output, List cues) {}
}
