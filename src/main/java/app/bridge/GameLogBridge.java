/*
 * Forwards game log paths and feedback-finished events to a GameLogCollectProvider found through
 * ServiceLocator; each call is dropped when no provider is registered.
 */
package app.bridge;

import com.common.route.log.GameLogCollectProvider;

public class GameLogBridge {
   /**
    * Stays null until a lookup succeeds; a failed lookup is not remembered, so each later call
    * looks the provider up again.
    */
   private static GameLogCollectProvider provider = null;

   public static void logGamePath(String fileName, String filePath) {
      GameLogCollectProvider provider = getLogProvider();
      if (provider != null) {
         provider.gameLogPathStatic(fileName, filePath);
      }

   }

   public static void feedbackOver(String eventName) {
      GameLogCollectProvider provider = getLogProvider();
      if (provider != null) {
         provider.feedbackOverCallback(eventName);
      }

   }

   // Looks the provider up once and caches it.
   private static GameLogCollectProvider getLogProvider() {
      if (provider == null) {
         provider = ServiceLocator.getInstance().getProvider(GameLogCollectProvider.class);
      }

      return provider;
   }
}
