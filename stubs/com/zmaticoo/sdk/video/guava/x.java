// Stand-in for a class of the zMaticoo SDK's built-in video player (com.zmaticoo.sdk.video), which no
// registry serves: only the members that app.bridge calls.
package com.zmaticoo.sdk.video.guava;

// One of the SDK's extractors; a() is its factory.
public final class x implements za {

  public static za[] a() {
    return new za[] {new x()};
  }
}
