/*
 * Rebuilds the reminder alarm after a device boot, using values stored in the "key_storage"
 * preferences. It parses "date" as day/month/year and "time" as hour:minute into a Calendar,
 * cancels any alarm under the fixed request code, and turns "repeat_no" and "repeatType" into an
 * interval. Then, if "active" is "true", it schedules either a repeating or a one-shot alarm
 * through AlarmReceiver, depending on "repeat". AlarmReceiver enables this receiver when it
 * schedules an alarm and disables it when it cancels one.
 */
package com.ObreLin.starGuide.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    /**
     * These hold the stored preference strings for a single boot pass and are all reassigned on
     * each call.
     */
    public String date, repeatType, repeatCount, time, repeatEnabled, activeSetting;
    public AlarmReceiver alarmReceiver;
    public int requestCode;
    public String[] dateParts;
    public String[] timeParts;
    public int day, month, year, minute, hour;
    public Calendar calendar;
    public long intervalMillis;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than BOOT_COMPLETED is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Set the alarm here.
            try {
                calendar = Calendar.getInstance();
                alarmReceiver = new AlarmReceiver();
                // The cancel call and the schedule call below share this fixed code, so the new
                // alarm takes the place of the cancelled one.
                requestCode = 950101;
                repeatEnabled = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeat",
                        "true");
                repeatCount = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeat_no",
                        "1");
                repeatType = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("repeatType",
                        "Hour");
                date = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("date",
                        "");
                time = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("time",
                        "");
                activeSetting = context.getSharedPreferences("key_storage", Context.MODE_PRIVATE).getString("active",
                        "true");
                // With the empty default, split returns a single empty string, so parseInt throws
                // NumberFormatException. That is caught below as a RuntimeException, and no alarm
                // is set.
                dateParts = date.split("/");
                timeParts = time.split(":");
        
                if(dateParts!=null&&timeParts!=null) {
                    if(dateParts[0]!=null) {
                        day = Integer.parseInt(dateParts[0]);
                        month = Integer.parseInt(dateParts[1]);
                        year = Integer.parseInt(dateParts[2]);

                        hour = Integer.parseInt(timeParts[0]);
                        minute = Integer.parseInt(timeParts[1]);
                        // Calendar months count from 0, so a stored 3 (March) becomes 2.
                        month--;
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        // The cancel runs before the active check and also disables this receiver.
                        // Scheduling below enables it again.
                        alarmReceiver.cancelAlarm(context, requestCode);
                        if (repeatType.equals("Minute")) {
                            // For example, repeat_no "15" with "Minute" gives 15 × 60,000 =
                            // 900,000 ms. An unrecognised repeatType leaves intervalMillis at its
                            // previous value, which is 0 if it was never set.
                            intervalMillis = (Integer.parseInt(repeatCount)) * (60 * 1000L);
                        } else if (repeatType.equals("Hour")) {
                            intervalMillis = (Integer.parseInt(repeatCount)) * (60 * 60 * 1000L);
                        } else if (repeatType.equals("Day")) {
                            intervalMillis = Integer.parseInt(repeatCount) * (24 * 60 * 60 * 1000L);
                        } else if (repeatType.equals("Week")) {
                            intervalMillis = (Integer.parseInt(repeatCount)) * (7 * 24 * 60 * 60 * 1000L);
                        } else if (repeatType.equals("Month")) {
                            // A month counts as 30 days, so repeat_no "1" gives 2,592,000,000 ms,
                            // kept in long range by the L suffix.
                            intervalMillis = (Integer.parseInt(repeatCount)) * (30 * 24 * 60 * 60 * 1000L);
                        }

                        // This return comes after the cancel, so an inactive reminder stays
                        // cancelled after the boot.
                        if (!activeSetting.equals("true")) return;

                        // A "repeat" value other than "true" or "false" schedules nothing.
                        if (repeatEnabled.equals("true")) {
                            alarmReceiver.setRepeatingAlarm(context, calendar, requestCode, intervalMillis);
                        } else if (repeatEnabled.equals("false")) {
                            alarmReceiver.setAlarm(context, calendar, requestCode);
                        }
                    }
                }
            }
            catch(NullPointerException e){
                // Parse failures, short split arrays (ArrayIndexOutOfBoundsException) and nulls
                // all end the pass with only a stack trace. A bad repeat_no fails after the old
                // alarm has already been cancelled.
                e.printStackTrace();
            }
            catch(RuntimeException e){
                e.printStackTrace();
            }
        }
    }
}
