/*
 * Looks up the FeedBackProvider through ServiceLocator and returns null instead of failing when
 * there is no provider.
 */
package app.bridge;

import com.common.route.feedback.FeedBackProvider;

/**
 * The extra text a feedback carries: the game info the game gave the FeedBackProvider.
 */
public class FeedbackExtraProvider {

    public static String getExtra() {
        FeedBackProvider provider = ServiceLocator.getInstance().getProvider(FeedBackProvider.class);
        return provider != null ? provider.getGameInfo() : null;
    }
}
