/*
 * Static accessor for an InputReader's length. MediaParser exists only from Android API 30.
 */
package app.bridge;

import android.media.MediaParser;

public final class MediaParserHelper {

  /** Bridges MediaParser.InputReader.getLength(). */
  public static long getLength(MediaParser.InputReader reader) {
    return reader.getLength();
  }
}
