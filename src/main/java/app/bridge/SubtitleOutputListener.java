/*
 * A TextOutput that passes each CueGroup to DownloadHelper.ijhQ. It hands list-based cue
 * callbacks, together with itself, to SubtitleOutputHelper.ignoreCues.
 */
package app.bridge;

import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class SubtitleOutputListener implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.ijhQ(cueGroup);
    }

    @Override
    public void onCues(List list) {
        SubtitleOutputHelper.ignoreCues(this, list);
    }
}
