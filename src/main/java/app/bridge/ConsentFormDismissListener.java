/*
 * Handles dismissal of the consent form that is shown after a successful consent info update.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {


    final ConsentUpdateSuccessListener parent;

    ConsentFormDismissListener(ConsentUpdateSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        this.parent.helper.log("onConsentFormDismissed ");
        // Origin 1 lets saveConsentState send the launch result when no consent string was stored
        // before, and notify the result listener.
        this.parent.helper.saveConsentState(this.parent.consentInfo.isConsentFormAvailable(), this.parent.context, 1);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(this.parent.helper.isLocationInEur(this.parent.context));
        // If the 3-second timeout has already fired and called onComplete, the delegate is not
        // called a second time.
        if (!this.parent.helper.timedOut) {
            this.parent.delegate.onComplete(0, 0, "onConsentFormDismissed");
        }

    }

}
