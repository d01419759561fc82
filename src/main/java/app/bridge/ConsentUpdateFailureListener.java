/*
 * Receives the failure callback of a UMP consent info update started by
 * UmpConsentHelper.requestConsentInfo. It keeps the values that request was made with, so the
 * ConsentFailureTask it creates can reach them through this object. On failure it cancels the
 * pending timeout, measures the elapsed time, hands reporting and state saving to a task, and then
 * completes the delegate unless the timeout already has.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {


    final UmpConsentHelper helper;
    final Handler handler;
    final long startTime;
    final ConsentInformation consentInfo;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentUpdateFailureListener(UmpConsentHelper helper, Handler handler, long startTime, ConsentInformation consentInfo, Context context, NewGDPRDelegate delegate) {


        this.helper = helper;
        this.handler = handler;
        this.startTime = startTime;
        this.consentInfo = consentInfo;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
        this.helper.log("onConsentInfoUpdateFailure ");
        // Clears every pending message on the shared handler, which removes the 3-second timeout
        // posted in requestConsentInfo so that it cannot fire after this result.
        this.handler.removeCallbacksAndMessages(null);
        // Elapsed milliseconds since the request began; for example, a start of 1000 and a current
        // time of 1450 give 450.0.
        double duration = System.currentTimeMillis() - this.startTime;
        // The work is passed to TaskRunner.runAsync rather than run inline, and the task reads its
        // inputs back through this listener.
        TaskRunner.runAsync(new ConsentFailureTask(this, "UmpHelper", duration));
        //gdpr回调
        if (!this.helper.timedOut) {
            this.delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
        }
    }

}
