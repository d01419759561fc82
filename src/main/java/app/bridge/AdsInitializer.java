/*
 * Reading ug0.a in a static initializer forces ug0 to load the first time init() is called.
 */
package app.bridge;

import com.yandex.mobile.ads.impl.ug0;

public final class AdsInitializer {

    static {
        ug0 instance = ug0.a;
    }

    public static void init() {
        // Calling this loads the class and runs the static initializer above.
    }
}
