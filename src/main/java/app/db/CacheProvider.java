/*
 * init builds a static DatabaseHelper and instance; UsageStatsHelper reads the ignore table
 * through helper.
 */
package app.db;

import android.content.Context;

public class CacheProvider {
    public static DatabaseHelper helper;
    public static CacheProvider instance;

    public static void init(Context context) {
        helper = new DatabaseHelper(context);
        instance = new CacheProvider();
    }
}
