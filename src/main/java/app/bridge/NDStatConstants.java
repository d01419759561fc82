/*
 * Holds only these two names: the same key goes out as "_pk" in events and as "pk" in user info.
 */
package app.bridge;

/**
 * Property names of the app's primary key in event (KEY_PRIMARY) and user info (KEY_USER_PRIMARY)
 * uploads.
 */
public class NDStatConstants {
    public static final String KEY_PRIMARY = "_pk";
    public static final String KEY_USER_PRIMARY = "pk";
}
