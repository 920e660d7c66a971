/*
 * Robolectric tests of the reminder alarm. BootReceiver rebuilds one alarm from the strings in the
 * key_storage preferences, and AlarmReceiver sets, repeats and cancels it. AlarmReceiver's
 * onReceive posts a notification only when the sp preference active_notify is true. Alarms are
 * read back from the shadow AlarmManager. Each set, cancel or inactive boot must also enable or
 * disable BootReceiver in the package manager. Preferences persist between store calls within a
 * test, so later calls only overwrite the keys they name.
 */
package com.ObreLin.starGuide;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;
import com.ObreLin.starGuide.Receiver.AlarmReceiver;
import com.ObreLin.starGuide.Receiver.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void bootRebuildsTheReminderFromItsPreferences() {
        // Sets a repeat every 2 hours, with the date written as d/M/yyyy and the time as HH:mm.
        store("repeat", "true", "repeat_no", "2", "repeatType", "Hour", "date", "25/3/2031", "time", "21:45", "active", "true");
        boot();

        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        // ELAPSED_REALTIME, so the trigger is the wall-clock wait added to the current uptime,
        // which is what the assertion below computes.
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(2 * 3600000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.set(2031, Calendar.MARCH, 25, 21, 45, 0);
        // The 60 s delta covers the time that passes between boot() and this check.
        assertEquals(SystemClock.elapsedRealtime() + at.getTimeInMillis() - Calendar.getInstance().getTimeInMillis(), alarm.getTriggerAtMs(), 60000);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    @Test
    public void bootIntervalFollowsTheRepeatTypeAndRepeatFalseIsOneShot() {
        // repeat and active are absent here, yet each boot below schedules a repeating alarm, so a
        // missing key counts as repeating and active.
        store("repeat_no", "3", "date", "25/3/2031", "time", "21:45");
        String[] types = {"Minute", "Day", "Week", "Month"};
        // Month is taken as 30 days: 2,592,000,000 ms = 30 × 86,400,000.
        long[] units = {60000L, 86400000L, 604800000L, 2592000000L};
        for (int i = 0; i < types.length; i++) {
            store("repeatType", types[i]);
            // Each boot leaves exactly one alarm, so a reboot replaces the earlier alarm instead
            // of adding a second.
            boot();
            assertEquals(1, alarms().size());
            assertEquals(types[i], 3 * units[i], alarms().get(0).getIntervalMs());
        }
        store("repeat", "false");
        boot();
        assertEquals(1, alarms().size());
        // A one-shot alarm reports an interval of 0.
        assertEquals(0, alarms().get(0).getIntervalMs());
    }

    @Test
    public void bootSchedulesNothingWhenInactiveOrUndated() {
        // The first boot schedules an alarm because active is absent. Setting active to false then
        // makes the second boot remove it, so the empty list and the disabled BootReceiver below
        // show a cancel, not just an alarm that was never set.
        store("date", "25/3/2031", "time", "21:45");
        boot();
        store("active", "false");
        boot();
        assertTrue(alarms().isEmpty());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        // An empty date schedules nothing, even with active true.
        store("active", "true", "date", "");
        boot();
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void alarmReceiverSetsRepeatsAndCancelsTheAlarm() {
        AlarmReceiver receiver = new AlarmReceiver();
        Calendar inTwoHours = Calendar.getInstance();
        inTwoHours.add(Calendar.HOUR_OF_DAY, 2);
        // 7 is the alarm id, and cancelAlarm below is called with the same id.
        receiver.setAlarm(Device.app(), inTwoHours, 7);
        // The Calendar target is converted to elapsed time, so two hours from now is
        // elapsedRealtime plus about 7,200,000.
        assertEquals(SystemClock.elapsedRealtime() + 7200000L, alarms().get(0).getTriggerAtMs(), 60000);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        receiver.cancelAlarm(Device.app(), 7);
        assertTrue(alarms().isEmpty());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        receiver.setRepeatingAlarm(Device.app(), inTwoHours, 7, 60000L);
        assertEquals(60000L, alarms().get(0).getIntervalMs());
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        NotificationManager notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // On the first pass active_notify is false; the empty check at the start of the second
        // pass proves nothing was posted. The second pass then posts the notification.
        for (boolean notify : new boolean[] {false, true}) {
            assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
            Device.app().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putBoolean("active_notify", notify).commit();
            receiver.onReceive(Device.app(), new Intent(Device.app(), AlarmReceiver.class));
        }
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Scan your apps now", posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification uses the channel whose id is Reminder_id_update.
        assertEquals("Reminder_id_update", notifications.getNotificationChannel(posted.getChannelId()).getId());
        // Tapping the notification opens Splash_Screen.
        assertEquals(Splash_Screen.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Writes key/value pairs as strings into key_storage; an odd number of arguments throws at
     * pairs[i + 1].
     */
    private static void store(String... pairs) {
        SharedPreferences.Editor editor = Device.app().getSharedPreferences("key_storage", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    /**
     * Calls BootReceiver directly with ACTION_BOOT_COMPLETED instead of sending a broadcast.
     */
    private static void boot() {
        new BootReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Reads the enabled setting that the receivers write for BootReceiver.
     */
    private static int bootReceiverState() {
        return Device.app().getPackageManager().getComponentEnabledSetting(new ComponentName(Device.app(), BootReceiver.class));
    }
}
