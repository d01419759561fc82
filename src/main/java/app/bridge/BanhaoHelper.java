package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

/**
 * The type Banhao helper.
 */
public class BanhaoHelper {
    /**
     * Gets banhao in game.
     *
     * @param activity the activity
     * @return the banhao in game
     */
    public static String getBanhaoInGame(Activity activity) {
        BanhaoProvider provider = ServiceLocator.getInstance().getProvider(BanhaoProvider.class);
        // Returns an empty string when no provider is registered; the provider is looked up afresh
        // on every call.
        return provider != null ? provider.getBanhaoInGame(activity) : "";
    }

    /**
     * Gets app filings.
     *
     * @return the app filings
     */
    public static String getAppFilings() {
        BanhaoProvider provider = ServiceLocator.getInstance().getProvider(BanhaoProvider.class);
        // Same fallback as getBanhaoInGame: an empty string when no provider exists.
        return provider != null ? provider.getAppFilingsString() : "";
    }

    /**
     * Show banhao.
     *
     * @param activity the activity
     */
    public static void showBanhao(Context activity) {
        BanhaoProvider provider = ServiceLocator.getInstance().getProvider(BanhaoProvider.class);
        if (provider != null) {
            // Without a provider nothing is shown and no error is raised.
            provider.showBanhao(activity);
        }
    }
}
