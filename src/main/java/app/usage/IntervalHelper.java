/*
 * Turns a day offset into the epoch millisecond of that day's local midnight in the default time
 * zone.
 */
package app.usage;

import java.util.Calendar;

public class IntervalHelper {

    /**
     * The local midnight that starts the day of an interval code: 0 today, 1 yesterday.
     */
    public static long toDuration(int interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The time is zeroed first, so whole days subtracted afterwards still land on midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -interval);
        return calendar.getTimeInMillis();
    }
}
