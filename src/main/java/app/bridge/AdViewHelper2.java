/*
 * Returns a new empty immutable list for any provider and never reads the provider argument.
 */
package app.bridge;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdViewHelper2 {
    public static List getAdOverlayInfos(AdViewProvider provider) {
        return ImmutableList.of();
    }
}
