package app.bridge;

public final class StaticInitHelper {
  /**
   * Calling init only loads this class, which runs its static block.
   */
  public static void init() {
  }

  static {
    // Reads n9.a so that n9 gets initialized together with this class
    com.zmaticoo.sdk.video.guava.n9 instance = com.zmaticoo.sdk.video.guava.n9.a;
  }
}
