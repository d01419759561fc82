/*
 * Lazily creates a single instance with double-checked locking. Its constructor resolves
 * GravityEngineProvider from ServiceLocator once and keeps it in a static field. Each method
 * forwards to that provider, or does nothing and reports unsupported when it is null. Because the
 * lookup happens only at first getInstance, a provider registered after that call is never seen.
 */
package app.bridge;

import com.common.route.ge.GravityEngineProvider;

import java.util.Map;

public class GravityEngineHelper {

    /**
     * Static but assigned only by the constructor, which the singleton runs once.
     */
    private static GravityEngineProvider provider;

    private static volatile GravityEngineHelper instance;

    public static GravityEngineHelper getInstance() {
        if (instance == null) {
            synchronized (GravityEngineHelper.class) {
                if (instance == null) {
                    instance = new GravityEngineHelper();
                }
            }
        }
        return instance;
    }

    private GravityEngineHelper(){
        provider = ServiceLocator.getInstance().getProvider(GravityEngineProvider.class);
    }

    public boolean isSupported() {
        if (provider != null) {
            return provider.isSupportGravityEngine();
        }
        return false;
    }

    /**
     * Short pay-event form; it and the detailed form below call different onPayEvent overloads on
     * the provider.
     */
    public void onPayEventBasic(int payId, String payType, String orderNo,  String productId, String userId) {
        if (provider != null) {
            provider.onPayEvent(payId, payType, orderNo, productId, userId);
        }
    }

    /**
     * The amount is an int and the currency code is passed as given; units are decided by the
     * provider.
     */
    public void onPayEventDetailed(int orderId, String orderNumber, String paymentMethod, String productId, String accountId, int transactionTotalAmount, String currencyType, String couponCode){
        if (provider != null) {
            provider.onPayEvent(orderId, orderNumber, paymentMethod, productId, accountId, transactionTotalAmount, currencyType, couponCode);
        }
    }

    public void trackEvent(String eventName, Map<String, Object> attributes) {
        if (provider != null) {
            provider.onEvent(eventName, attributes);
        }
    }
}
