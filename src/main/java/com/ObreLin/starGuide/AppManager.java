/*
 * Application subclass that prepares shared state once at process start. It initializes
 * PreferenceHolder and the default shared preferences, tries to start AlarmService, and
 * initializes the cache and app database providers and UsageStatsHelper. It then seeds the ignore
 * table on a background thread.
 */
package com.ObreLin.starGuide;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.ObreLin.starGuide.Service.AlarmService;

import app.db.CacheProvider;
import app.db.DatabaseProvider;
import app.usage.PreferenceHolder;
import app.usage.UsageStatsHelper;

import java.util.ArrayList;

public class AppManager extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize Preference Holder with Application Context.
        PreferenceHolder.init(this);
        PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // startService can throw IllegalStateException when the app may not start a background
            // service; the exception is dropped so startup continues.
            this.getApplicationContext().startService(new Intent(this.getApplicationContext(), AlarmService.class));
        } catch (IllegalStateException e){}
        // Initialize Cache Database Provider.
        CacheProvider.init(this.getApplicationContext());
        // Initialize App Database Provider.
        DatabaseProvider.init(this.getApplicationContext());
        UsageStatsHelper.init();
        // Seeding must run after CacheProvider.init, because it writes through
        // CacheProvider.helper.
        seedIgnoredPackages();
    }

    public final void seedIgnoredPackages() {
        // The database work runs on a new thread instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Which packages should be ignored by default.
                ArrayList<String> packageNames = new ArrayList<>();
                packageNames.add("com.android.settings");
                packageNames.add("com.ObreLin.starGuide");

                for (String packageName : packageNames) {
                    // Check if package already exists in DB (already seeded).
                    SQLiteDatabase db = CacheProvider.helper.getWritableDatabase();
                    boolean packageExists = false;
                    // Each package is checked by querying the ignore table for a row with that
                    // package name.
                    Cursor cursor = db.query("ignore", new String[]{"_id"},
                            "package_name = ?", new String[]{packageName}, null, null, null);
                    if ( cursor.moveToNext() ) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // A found row counts as present only when its _id is positive.
                        packageExists = id > 0;
                        cursor.close();
                    } else {
                        cursor.close();
                    }

                    // Add if it doesn't exists in DB.
                    if ( !packageExists ) {
                        ContentValues values = new ContentValues();
                        values.put("package_name", packageName);
                        // Stores the package together with the current time in milliseconds.
                        values.put("created_time", System.currentTimeMillis());
                        CacheProvider.helper.getWritableDatabase().insert("ignore", null, values);
                    }
                }
            }
        }).start();
    }
}
