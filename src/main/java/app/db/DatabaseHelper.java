/*
 * Opens usage.db at schema version 1 and, on first open, creates the ignore table of package names
 * with a creation time and the HISTORY_USAGE table of dated usage durations per package.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the ignore list and the daily usage history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "usage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ignore (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, created_time INTEGER)");
        // AlarmServiceTest expects timestamp to equal the day's local midnight from
        // IntervalHelper.toDuration(1), and date to be that day's text.
        db.execSQL("CREATE TABLE HISTORY_USAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, duration INTEGER,"
                + " mobile INTEGER, name TEXT, package_name TEXT, is_system INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
