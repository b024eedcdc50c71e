package cive.HakikiDawaADR.alarmRepeater;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The follow-up reminder of a sent report: setAlarm schedules it to repeat, and each time it fires
 * the reporter gets a notification asking for the patient's follow-up.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * A fixed id, so each reminder replaces the previous notification instead of adding one.
     */
    private static final int REMINDER_ID = 300;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel again changes nothing,
        // so it is safe to do on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("reminders", "Vikumbusho", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(REMINDER_ID, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("Ufuatiliaji wa taarifa ya madhara")
                .setContentText("Tafadhali tuma taarifa ya ufuatiliaji ya mgonjwa uliyemripoti")
                .setAutoCancel(true)
                .build());
    }

    /** Fires this receiver first at triggerAtMillis (wall clock) and then every intervalMillis. */
    public void setAlarm(Context context, long triggerAtMillis, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same request code and intent on every call give the same PendingIntent, so calling
        // setAlarm again replaces the earlier schedule. FLAG_IMMUTABLE is required from Android
        // 12.
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. For example, triggerAtMillis =
        // now + 86400000 and an interval of AlarmManager.INTERVAL_DAY first fire a day from now,
        // then daily. Since Android 4.4 the repeats are inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, reminder);
    }
}
