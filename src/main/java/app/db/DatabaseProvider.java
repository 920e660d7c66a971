/*
 * init builds a fresh static DatabaseHelper and instance, replacing any earlier ones on each call.
 */
package app.db;

import android.content.Context;

public class DatabaseProvider {
    public static DatabaseProvider instance;
    public static DatabaseHelper helper;

    public static void init(Context context) {
        helper = new DatabaseHelper(context);
        instance = new DatabaseProvider();
    }
}
