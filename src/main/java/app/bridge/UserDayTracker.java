/*
 * Computes two user-age counters from the first-open time: calendar days counted between local
 * midnights, and whole 24-hour periods counted from elapsed milliseconds. Both are 1-based and
 * clamped at zero before the 1 is added, so a first-open time later than now still gives 1.
 */
package app.bridge;

import com.common.common.UserAppHelper;

import java.util.Calendar;

/**
 * Age of the user since the first open: user_day counts calendar days (1 on the first day),
 * user_24h counts started 24-hour periods (1 in the first 24 hours). Known once the app has a
 * launcher day.
 */
public class UserDayTracker {
    private static final UserDayTracker instance = new UserDayTracker();

    public static UserDayTracker getInstance() {
        return instance;
    }

    /**
     * True for any positive day; zero or a negative value means the day is unknown.
     */
    public boolean hasUserDayInfo(int day) {
        return day > 0;
    }

    public int getUserDay(int day) {
        // Rounding absorbs 23- and 25-hour days at daylight-saving changes. Example: first open at
        // 23:00 and now 01:00 the next day; the midnights differ by one day, so user_day is 2
        // while getUser24h gives 1.
        long days = Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(firstOpen())) / (24.0 * 60 * 60 * 1000));
        return (int) Math.max(0L, days) + 1;
    }

    public int getUser24h(int day) {
        long elapsed = Math.max(0L, System.currentTimeMillis() - firstOpen());
        return (int) (elapsed / (24L * 60 * 60 * 1000)) + 1;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private long firstOpen() {
        return FirstOpenTracker.getInstance().getFirstOpenTime(UserAppHelper.curApp());
    }
}
