/*
 * Maps ad SDK error codes to small ints, with related codes grouped under one value.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdErrorCode;

public class FiveAdErrorMapper {
  public static int mapErrorCode(@NonNull FiveAdErrorCode code) {
    switch (code) {
      case BAD_APP_ID:
      case BAD_SLOT_ID:
        return 1;
      case NETWORK_ERROR:
        return 2;
      case NO_AD:
      case SUPPRESSED:
        return 3;
      default:
        // Every code not listed maps to 0; a null code throws NullPointerException from the enum
        // switch itself.
        return 0;
    }
  }
}
