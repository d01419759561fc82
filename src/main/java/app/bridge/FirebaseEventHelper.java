/*
 * Static front for push messaging and analytics services found through ServiceLocator. Every call
 * quietly does nothing when the service is not registered. The FCM provider is looked up again on
 * each call. The Firebase provider is cached after the first lookup that returns non-null, and a
 * null result is retried on the next call. logEvent and logAdRevenue both end in logEventBundle.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

/**
 * FireBase相关的Helper
 */
public class FirebaseEventHelper {

    /**
     * Cached analytics provider; it stays null until a lookup finds one.
     */
    private static FirebaseProvider firebaseProvider;

    public static void initFcm() {
        FCMProvider route = ServiceLocator.getInstance().getService(FCMProvider.class);
        if (route != null) {
            route.fcmInit();
        }
    }

    public static void receiveFcmMessage(Bundle bundle) {
        FCMProvider fcmRoute = ServiceLocator.getInstance().getService(FCMProvider.class);
        // The bundle is passed on only when the provider accepts it as an FCM message.
        if (fcmRoute != null && fcmRoute.isValidFCMBundle(bundle)) {
            fcmRoute.receiveMessageFromBundle(bundle);
        }
    }

    public static void setUserProperty(String key, String value) {
        FirebaseProvider route = getFirebaseProvider();
        if (route != null) {
            route.setUserProperty(key, value);
        }
    }

    public static void initAnalytics(Context context){
        FirebaseProvider route = getFirebaseProvider();
        if (route != null) {
            route.initAnalytics(context);
        }
    }

    public static void setDmaConsent(){
        FirebaseProvider route = getFirebaseProvider();
        if (route != null) {
            route.setDMAConsent();
        }
    }

    public static void logEvent(String eventName) {
        logEventBundle(eventName, new Bundle());
    }

    public static void logEventMap(String eventName, Map<String, Object> data) {
        FirebaseProvider route = getFirebaseProvider();
        if (route != null) {
            route.onEventMap(eventName, data);
        }
    }

    public static void logEventBundle(String eventName, Bundle data) {
        FirebaseProvider provider = getFirebaseProvider();
        if (provider != null) {
            provider.onEventBundle(eventName, data);
        }
    }

    /**
     * Builds the revenue bundle: value as a double, and platform as the source number in text, so
     * source 3 becomes "3". The unit id goes under ad_source, alongside the format, the precision
     * type and a fixed USD currency.
     */
    public static void logAdRevenue(String eventName, float value, int source, String format, String unitId, int precisionType){
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("ad_platform", String.valueOf(source));
        bundle.putString("ad_source", unitId);
        bundle.putString("ad_format", format);
        bundle.putInt("precision_type", precisionType);
        bundle.putString("currency", "USD");
        logEventBundle(eventName, bundle);
    }

    private static FirebaseProvider getFirebaseProvider() {
        if (firebaseProvider == null) {
            firebaseProvider = ServiceLocator.getInstance().getService(FirebaseProvider.class);
        }
        return firebaseProvider;
    }
}
