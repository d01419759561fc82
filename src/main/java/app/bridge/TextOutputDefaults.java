/*
 * A static no-op for a text output's plain cue-list callback; the cues are discarded.
 */
package app.bridge;

import androidx.media3.exoplayer.text.TextOutput;
import java.util.List;

/** The default method of media3's {@link TextOutput}: a plain cue list is ignored. */
public final class TextOutputDefaults {

  public static void onCues(TextOutput output, List cues) {}
}
