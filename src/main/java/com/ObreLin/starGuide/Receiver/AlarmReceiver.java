/*
 * Posts a reminder notification when an alarm broadcast arrives, and schedules or cancels those
 * alarms. setAlarm and setRepeatingAlarm build a broadcast PendingIntent aimed at this same class,
 * so each time the alarm fires onReceive runs. If the "active_notify" flag in the "sp" preferences
 * is true, onReceive posts a notification that opens Splash_Screen when tapped. Scheduling enables
 * BootReceiver and cancelling disables it, so the reschedule after a reboot happens only while an
 * alarm is set.
 */
package com.ObreLin.starGuide.Receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;
import com.ObreLin.starGuide.R;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Replaced on every setAlarm, setRepeatingAlarm or cancelAlarm call, so it holds the
     * PendingIntent from the most recent of them.
     */
    public PendingIntent pendingIntent;
    public AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        PendingIntent pi = PendingIntent.getActivity(context, 1, new Intent(context, Splash_Screen.class), 0);
       SharedPreferences perf=context.getSharedPreferences("sp" , Context.MODE_PRIVATE);
       // Defaults to false, so nothing is posted until this preference has been stored as true.
       boolean  active_notify=perf.getBoolean("active_notify",false);
      if (active_notify){
          CharSequence notifyName = "Update Software Now";
          String notifyDesc = "Channel description";
          NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

          // Notification channels exist only from API 26 (O), and creating one again with the same
          // id on every alarm does not reset it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              String CHANNEL_ID = "Reminder_id_update";
              NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
              mChannel.setDescription(notifyDesc);
              mChannel.enableLights(true);
              mChannel.setLightColor(Color.RED);
              // The values alternate off and on durations in milliseconds: wait 0, vibrate 1000,
              // pause 500, vibrate 1000.
              mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
              mChannel.enableVibration(true);
              notificationManager.createNotificationChannel(mChannel);
          }
          ArrayList<String> title = new ArrayList<String>();
          ArrayList<String> message = new ArrayList<String>();
          ArrayList<String> link = new ArrayList<String>();
          // Fields are set directly on a plain Notification here, and recoverBuilder below wraps
          // it so that the title, text and channel can be added through the Builder.
          Notification notification = new Notification();

          notification.when = System.currentTimeMillis();

          notification.audioStreamType = Notification.STREAM_DEFAULT;
          String contentTitle = "Scan your apps now";
          String contentText = "Please check the google play apps";

          ArrayList<String> status = new ArrayList<>();

          notification.flags |= Notification.FLAG_AUTO_CANCEL;

          // DEFAULT_ALL requests the default sound, vibration and lights together.
          notification.defaults = Notification.DEFAULT_ALL;
          notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            notification.icon = R.mipmap.ic_launcher_foreground;
          if (contentTitle.length() > 5 * 1024) {
              contentTitle.subSequence(0, 5 * 1024);
          }
          if (contentText.length() > 5 * 1024) {
              contentText.subSequence(0, 5 * 1024);
          }
          // Posted on the channel above, with the two texts, opening the splash when tapped.
          notification.contentIntent = pi;
          // recoverBuilder carries over the when, flags, defaults, icon and contentIntent values
          // already set on the notification.
          Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // From API 26 a notification needs a channel id to be shown, and this one matches
              // the channel created above.
              builder.setChannelId("Reminder_id_update");
          }
          // The id is fixed at 1, so each alarm replaces the previous notification instead of
          // adding another one.
          notificationManager.notify(1, builder.build());
      }

    }
    /**
     * Cancels the alarm registered under request code is, then disables BootReceiver so that a
     * reboot does not schedule it again.
     */
    @SuppressLint("WrongConstant")
    public void cancelAlarm(Context context, int is) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // PendingIntent matching ignores extras, so this Intent without an extra still matches the
        // scheduled one; only the request code has to equal the code used when scheduling.
        pendingIntent = PendingIntent.getBroadcast(context, is, intent, 0);
        alarmManager.cancel(pendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @SuppressLint("WrongConstant")
    public void setAlarm(Context context, Calendar calendar, int requestCode) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_id_update", Integer.toString(requestCode));
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the new
        // extra is the one that gets delivered.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Converts the wall-clock target into elapsed realtime. For example, a calendar time of
        // 10:30 with the current time at 10:00 gives elapsedRealtime() + 1,800,000 ms. A calendar
        // time already in the past gives a negative offset, so the alarm fires at once.
        // ELAPSED_REALTIME does not wake the device.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
         SystemClock.elapsedRealtime() +
                 (calendar.getTimeInMillis() -
                          Calendar.getInstance().getTimeInMillis())
               , pendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // AlarmManager alarms are lost on reboot, so BootReceiver is enabled here to rebuild this
        // alarm after the device starts.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @SuppressLint("WrongConstant")
    public void setRepeatingAlarm(Context context, Calendar calendar, int requestCode, long milis) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_id_update", Integer.toString(requestCode));
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Uses the same start offset as setAlarm, and milis is the repeat interval in
        // milliseconds; for example, 3,600,000 repeats every hour.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() +
                        (calendar.getTimeInMillis() -
                                Calendar.getInstance().getTimeInMillis()),
                milis, pendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
