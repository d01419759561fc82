/*
 * Compares the country of the default locale with the two-letter code "CN", ignoring case.
 */
package app.bridge;

import java.util.Locale;

/**
 * Where the device is: the region of its locale.
 */
public class DeviceChecker {

    public static boolean isInChina() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
