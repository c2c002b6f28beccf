/*
 * Schedules a daily broadcast to this receiver at 9:00 local time and posts a notification that
 * opens DinvisheshActivity each time the broadcast arrives. setAlarm registers a repeating
 * RTC_WAKEUP alarm only when no request-code-0 PendingIntent exists, and it also enables
 * SampleBootReceiver. cancelAlarm uses the AlarmManager and PendingIntent that setAlarm stored in
 * fields, so it cancels only on the instance that set the alarm, then disables the boot receiver.
 * onReceive calls showSystemNotification, which calls sendNotification.
 */
package com.norvirel.marathi_dinvishesh.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.norvirel.marathi_dinvishesh.DinvisheshActivity;
import com.norvirel.marathi_dinvishesh.R;

import java.util.Calendar;

public class SampleAlarmReceiver extends BroadcastReceiver
{
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Notification id, raised after each notify so notifications from one instance stack; a new
     * instance starts again at 0, and a repeated id replaces the earlier notification.
     */
    public int MID = 0;

    public SampleAlarmReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        showSystemNotification(context);
        System.out.println("alarm showSystemNotification "+System.currentTimeMillis());



    }

    public void setAlarm(Context context)
    {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this detects an
        // already scheduled alarm without creating one. The component and request code 0 must stay
        // identical to those used below, or the check never matches.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                new Intent(context,SampleAlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);
        System.out.println("What is the alarm up setAlarm..."+alarmUp);

        if (!alarmUp)
        {
            System.out.println("What is the alarm up... in if"+alarmUp);
            // Milliseconds keep their current value, so the start time can land up to a second
            // after 9:00:00.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            Calendar now = Calendar.getInstance();
            // If 9:00 today has passed, the start moves to tomorrow: a call at 14:30 starts at the
            // next day's 9:00, while a call at 08:15 starts today. A past trigger time would make
            // AlarmManager fire at once.
            if(now.after(cal)) {
                Log.d("Hey","Added a day");
                cal.add(Calendar.DATE, 1);
            }

            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SampleAlarmReceiver.class);
            // FLAG_UPDATE_CURRENT reuses the single request-code-0 PendingIntent.
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Set the alarm to fire at 9:00 a.m., and every day after that.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

            ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            // DONT_KILL_APP changes the component state without stopping the running process.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        }
    }

    public void cancelAlarm(Context context)
    {
        // If the alarm has been set, cancel it.
        if (alarmMgr != null)
        {
            System.out.println("alarmMgr is null");
            alarmMgr.cancel(alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void showSystemNotification(Context context)
    {
        int rIndex = 0;

        final String message = context.getString(R.string.din_vishesh);

        String msg  = "";
        // rIndex is fixed at 0 and only the default case exists, so msg is always the din_vishesh
        // string.
        switch (rIndex)
        {
            default:
                msg = message;
                break;
        }

        sendNotification(msg,context);
    }

    private void sendNotification(String msg, Context context)
    {
        long when = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, DinvisheshActivity.class);
        // CLEAR_TOP closes activities above an existing DinvisheshActivity in the task instead of
        // stacking another copy on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mNotifyBuilder;
        // setAutoCancel dismisses the notification once the user taps it and contentIntent runs.
        mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(msg).setAutoCancel(true).setWhen(when)
                .setContentIntent(contentIntent);


        mNotificationManager.notify(MID,mNotifyBuilder.build());
        MID++;
    }


    private int getNotificationIcon()
    {
        // From Lollipop on, notification small icons are drawn from their alpha channel only, so a
        // separate drawable is used there instead of the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.shilloute : R.mipmap.ic_launcher;
    }


}
