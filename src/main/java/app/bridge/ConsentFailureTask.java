/*
 * Background work that runs after a consent info update fails. It reports the request duration as
 * a failure, saves the consent state with origin 0, and passes the helper's EEA answer to
 * UserGameHelper. All inputs are read through the listener that created it.
 */
package app.bridge;

import com.common.game.UserGameHelper;

class ConsentFailureTask extends NamedTask {


    final ConsentUpdateFailureListener parent;
    final double duration;

    ConsentFailureTask(ConsentUpdateFailureListener parent, String name, double duration) {

        super(name);

        this.parent = parent;
        this.duration = duration;

    }

    @Override
    protected void execute() {
        this.parent.helper.reportRequestDuration(this.duration, false);
        // With origin 0, saveConsentState reports nothing and only updates the in-memory and
        // stored flags.
        this.parent.helper.saveConsentState(this.parent.consentInfo.isConsentFormAvailable(), this.parent.context, 0);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(this.parent.helper.isLocationInEur(this.parent.context));
    }

}
