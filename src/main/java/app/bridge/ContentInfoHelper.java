/*
 * Static wrapper around the platform ContentInfo.Builder copy constructor, which exists only from
 * Android API 31.
 */
package app.bridge;

import android.view.ContentInfo;

/**
 * Creates a ContentInfo.Builder from an existing ContentInfo.
 */
public final class ContentInfoHelper {

  public static ContentInfo.Builder newBuilder(ContentInfo contentInfo) {
    return new ContentInfo.Builder(contentInfo);
  }
}
