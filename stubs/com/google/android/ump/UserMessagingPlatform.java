package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Stand-in for the User Messaging Platform. By default no consent is required: an update
 * succeeds, no form is available, and a consent or privacy form is dismissed at once without
 * error. The public fields let a host or test set how the next request and form turn out
 * (update error, form available, form error, the choice the form stores). Every callback comes
 * later on the main thread, as from the SDK.
 */
public class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Error of the next consent info updates; null: they succeed. */
    public static FormError updateError;
    /** Whether a consent form is available once an update has succeeded. */
    public static boolean formAvailable;
    /** Error given to the dismissed listener of a shown form; null: dismissed normally. */
    public static FormError formError;
    /**
     * The choice a shown form stores as the IAB TCF string "IABTCF_PurposeConsents" in the default
     * preferences, where the SDK's form keeps it; null stores nothing.
     */
    public static String purposeConsents;

    private static boolean available;

    private static final ConsentInformation INFO = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener successListener,
                                             final OnConsentInfoUpdateFailureListener failureListener) {
            // The params and activity are ignored, so the under-age tag has no effect. The SDK
            // sends the params with its update request.
            final FormError error = updateError;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        available = formAvailable;
                        successListener.onConsentInfoUpdateSuccess();
                    } else {
                        failureListener.onConsentInfoUpdateFailure(error);
                    }
                }
            });
        }

        @Override
        public boolean isConsentFormAvailable() {
            return available;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show(activity, listener);
    }

    private static void show(Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = null;
        if (available) {
            error = formError;
            if (error == null && purposeConsents != null) {
                // Only this one key is written. The SDK's form also stores the other IAB TCF keys,
                // such as the TC string.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("IABTCF_PurposeConsents", purposeConsents).commit();
            }
        }
        final FormError result = error;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(result);
            }
        });
    }
}
