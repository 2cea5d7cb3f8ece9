/*
 * Runs a once-a-day broadcast to DailyBackgroundRefreshReceiver through AlarmManager. schedule and
 * cancel build equal PendingIntents (same receiver, request code 0, immutable flag), which is how
 * cancel finds the alarm that schedule set.
 */
package oreilly.queue;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import oreilly.queue.logging.AppLogger;

public class DailyBackgroundRefreshScheduler {

  public static void schedule(Context context) {
    AppLogger.d("1964", "DailyBackgroundRefreshScheduler.schedule");
    Intent intent = new Intent(context, DailyBackgroundRefreshReceiver.class);
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP wakes the device, and the first trigger is one full day after this call, not
    // immediately.
    alarmManager.setRepeating(
        AlarmManager.RTC_WAKEUP,
        System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, // 24 hours
        AlarmManager.INTERVAL_DAY,
        pendingIntent);
  }

  public static void cancel(Context context) {
    AppLogger.d("1964", "DailyBackgroundRefreshScheduler.cancel");
    Intent intent = new Intent(context, DailyBackgroundRefreshReceiver.class);
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
  }

  public static void restart(Context context) {
    // Cancelling before scheduling moves the first trigger to one day after this call.
    cancel(context);
    schedule(context);
  }
}
