/*
 * Builds instances of i as lambdas that, when invoked, pass the captured ad to the listener's
 * onRemove; one method serves native ads and the other custom layouts.
 */
package app.bridge;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdNativeEventListener;
import com.five_corp.ad.internal.i;

public final class FiveAdListenerFactory {
    public static i createNativeRemover(final FiveAdNativeEventListener listener, final FiveAdNative ad) {
        return () -> listener.onRemove(ad);
    }

    public static i createLayoutRemover(final FiveAdCustomLayoutEventListener listener, final FiveAdCustomLayout ad) {
        return () -> listener.onRemove(ad);
    }

}
