/*
 * Drives the Google UMP consent flow and caches its outcome in a single shared instance.
 * requestConsent, or the first showPrivacyOptions call in a SanYi project, starts
 * requestConsentInfo. That method posts a 3-second timeout on the main looper and asks UMP for an
 * info update, and the success and failure listeners cancel the timeout and report through
 * saveConsentState and the report methods. saveConsentState reads the IABTCF_PurposeConsents
 * preference, derives the region and consent flags, keeps them in memory and persists them under
 * the module_gdpr_ump tag. isLocationInEur and isUserConsent read that tag when memory is empty.
 * The timedOut flag is shared with the listeners, so they skip onComplete after a timeout.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.common.ConstantReader;
import com.common.common.act.v2.AgentActController;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;

public class UmpConsentHelper {
    private static UmpConsentHelper instance;
    /**
     * Read once in the constructor. When true, requestConsent completes at once, and the first
     * showPrivacyOptions call runs requestConsentInfo instead of the options form.
     */
    private final boolean skipForSanYi;//满足条件的项目，不走ump，过滤 "SanYiProj" = true
    /**
     * Notified from saveConsentState on the first launch result, and only when the form is
     * available.
     */
    private UmpResultListener resultListener;

    /**
     * Consent string seen by the last saveConsentState call that had a context. While it is null
     * or empty, the launch result is still treated as unreported.
     */
    String lastConsentValue;
    /**
     * Set by the timeout runnable. The failure and form-dismiss listeners skip onComplete once it
     * is true.
     */
    boolean timedOut;
    /**
     * Null until saveConsentState receives a non-null availability. While it is null,
     * isLocationInEur falls back to the stored preference.
     */
    private Boolean locationInEur = null;
    /**
     * Null until the first saveConsentState call with a context. While it is null, isUserConsent
     * falls back to the stored preference, which defaults to true.
     */
    private Boolean userConsent = null;
    /**
     * Lets the SanYi branch of showPrivacyOptions request consent info only once.
     */
    private boolean firstRun = true;

    private UmpConsentHelper() {
        skipForSanYi = ConstantReader.getAdsContantValueBool("SanYiProj", false);
    }

    /**
     * The from argument gives the caller: 1 for the launch form dismissal, 2 for the settings
     * page, and 0 for the background tasks, which report nothing here. A null context skips
     * everything, including the update of lastConsentValue.
     */
    final void saveConsentState(Boolean isAvailable, Context context, int from) {
        String consentValue = "";
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // getString throws when the preference holds a non-string value; the value then stays
            // at its initial value.
            try {
                consentValue = sp.getString("IABTCF_PurposeConsents", "");
            } catch (Exception ex) {
                // ignore
            }

            // The launch result is reported only when no consent string was stored before this
            // call, so a relaunch with an existing string reports nothing.
            if (from == 1 && TextUtils.isEmpty(lastConsentValue)) {
                //first run 启动首次
                reportConsentResult(from, consentValue);
                if (resultListener != null && isAvailable) {
                    resultListener.onResult();
                }
            } else if (from == 2) {
                //setting page
                reportConsentResult(from, consentValue);
            }

            // Updated after the report checks above, so those checks see the value from the
            // previous call.
            lastConsentValue = consentValue;
            // A string of only zeros counts as refusal; anything else counts as consent, so a
            // missing string also yields true.
            userConsent = !consentValue.matches("0+");
            // The settings page passes null, so the region found at launch is kept.
            if (isAvailable != null) {
                locationInEur = isAvailable;
            }
            log("mLocationInEUR: " + locationInEur + " mUserConsent: " + userConsent);

            // Both flags are persisted so the getters can answer after a restart, before any new
            // request has completed.
            if (locationInEur != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", locationInEur);
            }
            if (userConsent != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", userConsent);
            }
        }
    }

    /**
     * Sends the raw consent string as the result, naming the source launcher for from 1 and game
     * for any other value, which here is only 2.
     */
    private void reportConsentResult(int from, String consentValue) {
        HashMap<String, String> properties = new HashMap<>(4);
        if (from == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", consentValue);
        log("properties: " + properties);
        AnalyticsTracker.reportEvent("gdpr_ump_result", properties, 1);
    }

    //from 1启动时 2隐私权限设置页
    final void reportUmpShown(int from) {
        HashMap<String, Integer> properties = new HashMap<>(2);
        properties.put("ump_show", from);
        log("properties: " + properties);
        AnalyticsTracker.reportEvent("gdpr_ump_result", properties, 1);
    }

    /**
     * The duration is in milliseconds as measured by the listeners; for example, 450.0 is sent
     * together with the result success.
     */
    final void reportRequestDuration(double duration, boolean success) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("result", success ? "success" : "fail");
        properties.put("_duration", duration);
        log("properties: " + properties);
        AnalyticsTracker.reportEvent("gdpr_ump_request_duration", properties, 1);
    }

    final void log(String msg) {
        Logger.LogD("UmpHelper", msg);
    }

    /**
     * In a SanYi project the delegate is completed at once with code 0, and no UMP request is
     * made.
     */
    public void requestConsent(Context context, NewGDPRDelegate delegate) {
        if (this.skipForSanYi) {
            delegate.onComplete(0, 0, "sanyi proj, skip.");
            return;
        }

        requestConsentInfo(context, delegate);
    }

    // 是否位于 EUR 地区，内存中没有时读取缓存
    public boolean isLocationInEur(Context context) {
        // A null context returns false without checking memory or storage.
        if (context != null) {
            if (locationInEur == null) {
                // Returns the stored value, or false if none was ever saved.
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false);
            }
            return locationInEur;
        }
        return false;
    }

    public void requestConsentInfo(Context context, NewGDPRDelegate delegate) {
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);

        // Main-looper handler shared with both listeners, which clear it to cancel the timeout.
        final Handler h = new Handler(Looper.getMainLooper());

        // No timeout is posted while AgentActController is initializing, so in that case only a
        // UMP callback or the non-Activity branch can complete the delegate.
        if (!AgentActController.getInstance().isInitializing()) {
            // Runs after 3000 ms unless a listener has cleared the handler first. It marks the
            // request as timed out and completes the delegate with the reason Timeout, and
            // listeners that arrive later see timedOut and do not complete it again.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    timedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }

        // The UMP request needs an Activity, so any other context ends the request at once.
        if (context instanceof Activity) {
            final long startTime = System.currentTimeMillis();
            ConsentInformation.OnConsentInfoUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(this, h, startTime, consentInformation, context, delegate);
            consentInformation.requestConsentInfoUpdate((Activity) context,
                    params,
                    successListener,
                    new ConsentUpdateFailureListener(this, h, startTime, consentInformation, context, delegate));

        } else {
            // Cancels the timeout just posted, so the delegate is not completed a second time.
            h.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }
    }

    /**
     * Does nothing when the context is not an Activity, and in that case the delegate is never
     * called.
     */
    public void showPrivacyOptions(Context context, int type, String msg, NewGDPRDelegate delegate) {
        if (context instanceof Activity) {
            // In a SanYi project the first call runs the normal consent request instead of the
            // options form, and later calls show the form.
            if (this.skipForSanYi && this.firstRun) {
                firstRun = false;
                this.requestConsentInfo(context, delegate);
            } else {
                UserMessagingPlatform.showPrivacyOptionsForm(
                        (Activity) context,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(@Nullable FormError formError) {
                                // A dismissal without error reports the form as shown from
                                // settings, saves state with origin 2 and no region change, and
                                // completes with code 0. An error completes with the UMP error
                                // code and message and saves nothing.
                                if (formError == null) {
                                    reportUmpShown(2);
                                    saveConsentState(null, context, 2);
                                    delegate.onComplete(type, 0, "onConsentFormDismissed");
                                } else {
                                    log("onConsentFormDismissed, formError getErrorCode: " + formError.getErrorCode() + ", getMessage: " + formError.getMessage());
                                    delegate.onComplete(type, formError.getErrorCode(), formError.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Works like isLocationInEur but defaults to true: a null context and a missing stored value
     * both count as consent.
     */
    public boolean isUserConsent(Context context) {
        if (context != null) {
            if (userConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true);
            }
            return userConsent;
        }
        return true;
    }

    public void setResultListener(UmpResultListener mResultListener) {
        this.resultListener = mResultListener;
    }

    /**
     * Lazily creates the shared instance on the first call while holding the class lock.
     */
    public static synchronized UmpConsentHelper getInstance() {
        if (instance == null) {
            synchronized (UmpConsentHelper.class) {
                if (instance == null) {
                    instance = new UmpConsentHelper();
                }
            }
        }
        return instance;
    }

}
