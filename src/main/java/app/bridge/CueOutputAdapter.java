package app.bridge;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class CueOutputAdapter implements TextOutput {

  /**
   * The CueGroup overload ignores the cues, like DownloadHelper's own; the List overload forwards to
   * TextOutputDefaults with this.
   */
  @Override
  public final void onCues(CueGroup cueGroup) {
  }

  @Override
  public void onCues(List list) {
    TextOutputDefaults.onCues(this, list);
  }
}
