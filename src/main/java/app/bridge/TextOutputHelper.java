/*
 * Deprecated cue update hook that ignores the output and the cue list.
 */
package app.bridge;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class TextOutputHelper {
    @Deprecated
    public static void updateOutput(TextOutput output, List cues) {
    }
}
