/*
 * Constructs a NotificationChannel from the given id, name and importance; requires API level 26.
 */
package app.bridge;

import android.app.NotificationChannel;

public final class NotificationChannels {
  public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance) {
    return new NotificationChannel(channelId, channelName, importance);
  }
}
