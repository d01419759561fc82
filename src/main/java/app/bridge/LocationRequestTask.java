/*
 * Background work that runs after a successful consent info update. It reports the request
 * duration as a success, saves the consent state with origin 0, and may record that the form was
 * shown at launch.
 */
package app.bridge;

import android.app.Activity;
import android.text.TextUtils;

class LocationRequestTask extends NamedTask {


    final ConsentUpdateSuccessListener parent;
    final double duration;

    LocationRequestTask(ConsentUpdateSuccessListener parent, String name, double duration) {

        super(name);

        this.parent = parent;
        this.duration = duration;

    }

    @Override
    protected void execute() {
        this.parent.helper.reportRequestDuration(this.duration, true);
        this.parent.helper.saveConsentState(this.parent.consentInfo.isConsentFormAvailable(), this.parent.context, 0);
        // saveConsentState has just copied the stored consent string into lastConsentValue, so the
        // empty check tests the current preference value. The form counts as shown at launch only
        // when that string is empty, the form is available and the activity is not finishing.
        if (TextUtils.isEmpty(parent.helper.lastConsentValue) && this.parent.consentInfo.isConsentFormAvailable() && this.parent.context != null && !((Activity) this.parent.context).isFinishing()) {
            this.parent.helper.reportUmpShown(1);
        }
    }

}
