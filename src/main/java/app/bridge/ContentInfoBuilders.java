/*
 * Wraps the ContentInfo.Builder constructor, returning a new builder for the given clip and
 * source.
 */
package app.bridge;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoBuilders {

  public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
  
}
