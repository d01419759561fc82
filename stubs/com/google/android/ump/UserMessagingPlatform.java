package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry
 * serves. No consent server and no form UI: the public fields below say how a request and a form
 * turn out (a test or the host sets them), and every callback comes later on the main thread, as
 * from the SDK. A form that is shown is dismissed at once; without an error it stores
 * purposeConsents (when set) as the IAB TCF string "IABTCF_PurposeConsents" in the default
 * preferences, where the SDK's form keeps the user's choice.
 */
public class UserMessagingPlatform {
    /** Error of the next consent info updates; null: they succeed. */
    public static FormError updateError;
    /** Whether a consent form is available once an update has succeeded. */
    public static boolean formAvailable;
    /** Error given to the dismissed listener of a shown form; null: dismissed normally. */
    public static FormError formError;
    /** The choice the form stores; null stores nothing. */
    public static String purposeConsents;
    /** Forms shown so far. */
    public static int formsShown;

    private static final Info info = new Info();

    public static ConsentInformation getConsentInformation(Context context) {
        return info;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (info.available) {
            showForm(activity, listener);
        } else {
            post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        if (info.available) {
            showForm(activity, listener);
        } else {
            post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not available")));
        }
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        formsShown++;
        final FormError error = formError;
        if (error == null && purposeConsents != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("IABTCF_PurposeConsents", purposeConsents).commit();
        }
        post(() -> listener.onConsentFormDismissed(error));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class Info implements ConsentInformation {
        boolean available;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            final FormError error = updateError;
            post(() -> {
                if (error == null) {
                    available = formAvailable;
                    successListener.onConsentInfoUpdateSuccess();
                } else {
                    failureListener.onConsentInfoUpdateFailure(error);
                }
            });
        }

        @Override
        public boolean isConsentFormAvailable() {
            return available;
        }
    }
}
