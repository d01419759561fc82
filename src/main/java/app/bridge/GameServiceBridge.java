/*
 * Static forwarders from the game to the Google game service provider found through
 * ServiceLocator. Each call looks the provider up again rather than caching it, then passes its
 * arguments through unchanged. With no provider registered, void calls do nothing and getters
 * return false, 0 or an empty string.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;

public class GameServiceBridge {
   /**
    * Does nothing when no provider is registered.
    */
   public static void signOut() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.signOut();
      }

   }

   /**
    * Both arguments reach the provider as given; their meaning is defined there.
    */
   public static void showLeaderboards(String leaderboards, int desc) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.showLeaderboards(leaderboards, desc);
      }

   }

   public static void showAchievements() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.showAchievements();
      }

   }

   /**
    * Passes the activity result on so the provider can finish flows it started.
    */
   public static void onActivityResult(int requestCode, int resultCode, Intent data) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.onActivityResult(requestCode, resultCode, data);
      }

   }

   /**
    * False when no provider is registered, so the achievements entrance stays hidden.
    */
   public static boolean isShowAchievementsEntrance() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      return gameServiceProvider != null ? gameServiceProvider.getShowAchievementsEntrance() : false;
   }

   /**
    * 0 when no provider is registered; the provider defines what each status value means.
    */
   public static int getAccountStatus() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      return gameServiceProvider != null ? gameServiceProvider.getAccountStatus() : 0;
   }

   /**
    * The provider is initialized with the given activity; without a provider the later calls here
    * also do nothing.
    */
   public static void initGameService(Activity act) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.init(act);
      }

   }

   /**
    * Forwards the resume event to the provider when one is registered.
    */
   public static void onResume() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.onResume();
      }

   }

   /**
    * Key and score are forwarded unchanged.
    */
   public static void updateScore(String key, int score) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.updateScore(key, score);
      }

   }

   /**
    * When no provider is registered the callback is never invoked, so callers get no sign-in
    * result at all.
    */
   public static void signIn(GameServiceSignInCallback callback) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.signIn(callback);
      }

   }

   /**
    * An empty string stands for no provider, not for a signed-out user.
    */
   public static String getUserInfo() {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      return gameServiceProvider != null ? gameServiceProvider.getUserInfo() : "";
   }

   /**
    * All three arguments are forwarded unchanged to the provider.
    */
   public static void unlockAchievements(int iD, String achievements, int type) {
      GoogleGameServiceProvider gameServiceProvider = ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
      if (gameServiceProvider != null) {
         gameServiceProvider.unlockAchievements(iD, achievements, type);
      }

   }
}
