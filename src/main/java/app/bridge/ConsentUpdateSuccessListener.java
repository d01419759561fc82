/*
 * Receives the success callback of a UMP consent info update. It cancels the pending timeout and
 * hands duration reporting and state saving to a LocationRequestTask. It then asks UMP to load and
 * show the consent form if one is required, and ConsentFormDismissListener finishes the flow. The
 * fields give both of those objects access to the helper, context, consent information and
 * delegate.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {


    final UmpConsentHelper helper;
    final Handler handler;
    final long startTime;
    final ConsentInformation consentInfo;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentUpdateSuccessListener(UmpConsentHelper helper, Handler handler, long startTime, ConsentInformation consentInfo, Context context, NewGDPRDelegate delegate) {


        this.helper = helper;
        this.handler = handler;
        this.startTime = startTime;
        this.consentInfo = consentInfo;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        this.helper.log("onConsentInfoUpdateSuccess ");
        // Removes the 3-second timeout posted on this handler, so the timeout cannot complete the
        // delegate while the form flow is still running.
        this.handler.removeCallbacksAndMessages(null);
        // Elapsed milliseconds since the request started, for example 320.0, reported later as a
        // success.
        double duration = System.currentTimeMillis() - this.startTime;
        TaskRunner.runAsync(new LocationRequestTask(this, "UmpHelper", duration));
        // The cast needs an Activity, and requestConsentInfo builds this listener only when the
        // context is one. On this path, completing the delegate is left to
        // ConsentFormDismissListener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) this.context, new ConsentFormDismissListener(this));
    }

}
