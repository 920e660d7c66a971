/*
 * Records a daily snapshot of per-app usage into the HISTORY_USAGE table, then schedules the next
 * run. Each UsageItem from UsageStatsHelper is stamped with midnight of the previous day. Items
 * that already have a row for that date and package are skipped, and the rest are inserted.
 * Finally a one-shot RTC_WAKEUP alarm is set one day ahead, broadcasting the "ALARM_RECEIVER"
 * action.
 */
package com.ObreLin.starGuide.Service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseProvider;
import common.util.AppUtils;
import app.usage.UsageStatsHelper;
import app.model.UsageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmService extends IntentService {

    @Override
    public void onHandleIntent(Intent intent) {

        List<UsageItem> items = UsageStatsHelper.instance.getSortedUsageList(getApplicationContext(), 0, 1);
        for (UsageItem item : items) {
            String name = item.label;
            String p_name = item.packageName;
            long mobile = item.dataUsage;
            boolean is_system = AppUtils.isSystemApp(getPackageManager(), item.packageName);
            long duration = item.totalTime;
            long timestamp = System.currentTimeMillis();
            boolean isExist = false;
            Calendar calendar = Calendar.getInstance();
            // Steps back 24 hours and truncates to midnight, so a run at 09:15 on any day yields
            // 00:00:00.000 of the previous day.
            calendar.setTimeInMillis(timestamp - (1000 * 60 * 60 * 24));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timestamp = calendar.getTimeInMillis();
            // This string, together with package_name, is the key used for the duplicate check, so
            // existing rows must have been written with the same pattern.
            String date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
            Cursor cursor = DatabaseProvider.helper.getWritableDatabase().query("HISTORY_USAGE", new String[]{"_id"},
                    "date = ? AND package_name = ?", new String[]{date, p_name}, null, null, null);
            // Only the first matching row is checked
            if (cursor.moveToNext()) {
                // Any positive _id counts as an existing row, and the insert is skipped.
                if (cursor.getInt(cursor.getColumnIndex("_id")) > 0) {
                    isExist = true;
                }
            }
            cursor.close();
            if (!isExist) {
                SQLiteDatabase database = DatabaseProvider.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("date", date);
                values.put("duration", duration);
                values.put("mobile", mobile);
                values.put("name", name);
                values.put("package_name", p_name);
                values.put("is_system", (is_system ? 1 : 0));
                values.put("timestamp", timestamp);
                database.insert("HISTORY_USAGE", null, values);
            }
        }

        Context context = getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // Fires once, 24 hours from now, waking the device if it is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(context, 0, new Intent("ALARM_RECEIVER"), PendingIntent.FLAG_CANCEL_CURRENT));
        }
    }

    /**
     * IntentService needs a name for its worker thread, and onHandleIntent runs on that thread
     * rather than the main one.
     */
    public AlarmService() {
        super("alarm.service");
    }
}
