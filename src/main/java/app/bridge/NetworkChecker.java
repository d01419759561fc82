/*
 * Answers every question from the capabilities of the active network, looked up anew on each call
 * through the shared instance; nothing is cached.
 */
package app.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network state: connected or not, its kind and whether it runs through a VPN.
 */
public class NetworkChecker {
    private static final NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker getInstance() {
        return instance;
    }

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on mobile data, 3 on any other transport.
     */
    public int getNetworkStatus(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) {
            return 0;
        }
        // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular transports
        // counts as 1.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        // For example Ethernet, which has neither a Wi-Fi nor a cellular transport.
        return 3;
    }

    public boolean isVpn(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public boolean isConnected(Context context) {
        // This only says that an active network exists; whether it reaches the internet is not
        // checked.
        return capabilities(context) != null;
    }

    public boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * A missing service, no active network, or any exception (such as a missing network-state
     * permission) gives null, which every caller reads as offline.
     */
    private NetworkCapabilities capabilities(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            return network == null ? null : cm.getNetworkCapabilities(network);
        } catch (Exception e) {
            return null;
        }
    }
}
