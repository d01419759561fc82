// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.exoplayer.text;

import io.bidmachine.media3.common.text.CueGroup;
import java.util.List;

public interface TextOutput {
  void onCues(List cues);

  void onCues(CueGroup cueGroup);
}
