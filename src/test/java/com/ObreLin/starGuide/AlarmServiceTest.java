/*
 * Robolectric test of the daily history job. It installs a user app and a system app, records
 * yesterday's foreground and background events, runs AlarmService's handler twice, and then checks
 * the HISTORY_USAGE rows and the next scheduled alarm. Because the handler runs twice but only two
 * rows are expected, the test also shows that a day already stored is not written again.
 */
package com.ObreLin.starGuide;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ObreLin.starGuide.Service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseProvider;
import app.usage.IntervalHelper;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Test
    public void storesYesterdaysUsageOncePerAppAndSchedulesTheNextRun() throws Exception {
        Device.install("com.example.alpha", "Alpha", "1", false);
        Device.install("com.android.phone", "Phone", "15", true);
        // y is yesterday's local midnight, and every event below is an offset in ms from it.
        long y = IntervalHelper.toDuration(1);
        // Alpha's session from 1000 to 11000 gives its expected 10000 and Phone's from 12000 to
        // 14000 its 2000. Alpha's last foreground at 15000 has no background event, and the stored
        // 10000 shows that it adds nothing.
        Device.event("com.example.alpha", MOVE_TO_FOREGROUND, y + 1000);
        Device.event("com.example.alpha", MOVE_TO_BACKGROUND, y + 11000);
        Device.event("com.android.phone", MOVE_TO_FOREGROUND, y + 12000);
        Device.event("com.android.phone", MOVE_TO_BACKGROUND, y + 14000);
        Device.event("com.example.alpha", MOVE_TO_FOREGROUND, y + 15000);

        Intent intent = new Intent(Device.app(), AlarmService.class);
        AlarmService service = Robolectric.buildIntentService(AlarmService.class, intent).create().get();
        service.onHandleIntent(intent);
        // now is taken between the runs, so the trigger check allows a minute either way around
        // one day after it.
        long now = System.currentTimeMillis();
        service.onHandleIntent(intent);

        // The stored date text is yesterday in yyyy.MM.dd followed by a fixed midnight time.
        String date = new SimpleDateFormat("yyyy.MM.dd").format(y) + " 00:00:00";
        List<String> rows = new ArrayList<>();
        Cursor cursor = DatabaseProvider.helper.getReadableDatabase().rawQuery(
                "SELECT name, package_name, date, duration, is_system, timestamp FROM HISTORY_USAGE ORDER BY _id", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " "
                    + cursor.getLong(3) + " " + cursor.getInt(4) + " " + (cursor.getLong(5) == y));
        }
        cursor.close();
        // Rows come in _id order, with is_system 0 for Alpha and 1 for the phone app.
        assertEquals(List.of("Alpha com.example.alpha " + date + " 10000 0 true",
                "Phone com.android.phone " + date + " 2000 1 true"), rows);

        AlarmManager alarms = (AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The next run is one INTERVAL_DAY after now, within 60 s.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - AlarmManager.INTERVAL_DAY) < 60000);
        // The alarm fires a broadcast with action ALARM_RECEIVER rather than starting the service
        // directly.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals("ALARM_RECEIVER", shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
