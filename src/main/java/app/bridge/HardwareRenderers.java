/*
 * Returns a new HardwareRenderer each call; the class needs API level 29.
 */
package app.bridge;

import android.graphics.HardwareRenderer;

public final class HardwareRenderers {
  public static HardwareRenderer createHardwareRenderer() {
    return new HardwareRenderer();
  }
}
