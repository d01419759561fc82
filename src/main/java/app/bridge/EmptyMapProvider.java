/*
 * Ignores its e10 argument and returns the shared immutable empty map from Collections.
 */
package app.bridge;

import java.util.Collections;
import java.util.Map;

/**
 * Always returns an empty map.
 */
public final class EmptyMapProvider {
    public static Map emptyMap(com.yandex.mobile.ads.impl.e10 source) {
        return Collections.emptyMap();
    }
}
