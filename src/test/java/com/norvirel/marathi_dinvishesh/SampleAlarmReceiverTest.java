/*
 * Tests the daily reminder. setAlarm must schedule one repeating alarm for 09:00 and enable
 * SampleBootReceiver, and cancelAlarm must remove the alarm and disable the receiver. The alarm's
 * broadcast must post a notification that opens DinvisheshActivity, and a boot-completed broadcast
 * must schedule the alarm again. The fields read the alarm manager's shadow and the boot
 * receiver's component state, all bound to the one test Application.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norvirel.marathi_dinvishesh.receivers.SampleAlarmReceiver;
import com.norvirel.marathi_dinvishesh.receivers.SampleBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SampleAlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow keeps every alarm the app sets, so the tests can count and inspect
     * them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final ComponentName boot = new ComponentName(context, SampleBootReceiver.class);

    private int bootState() {
        // Gives DEFAULT until the app itself has enabled or disabled the component.
        return context.getPackageManager().getComponentEnabledSetting(boot);
    }

    @Test
    public void setAlarmSchedulesNineOClockOnceAndEnablesBoot() {
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, bootState());
        long now = System.currentTimeMillis();
        SampleAlarmReceiver receiver = new SampleAlarmReceiver();
        receiver.setAlarm(context);
        // A second receiver setting the alarm again must still leave exactly one scheduled alarm,
        // so repeated calls replace the alarm rather than add another.
        new SampleAlarmReceiver().setAlarm(context);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, first.get(Calendar.MINUTE));
        // The first trigger must fall within a day after now, with one second of slack below now.
        // If the test runs at 10:00 the trigger is 09:00 the next day; at 08:00 it is 09:00 the
        // same day.
        assertTrue(alarm.getTriggerAtMs() > now - 1000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootState());

        // Cancelling must remove the alarm and set the boot receiver explicitly to DISABLED, not
        // back to DEFAULT.
        receiver.cancelAlarm(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootState());
    }

    @Test
    public void alarmPostsNotificationThatOpensDinvishesh() {
        // Calls onReceive directly, so no alarm has to fire.
        new SampleAlarmReceiver().onReceive(context, new Intent(context, SampleAlarmReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.din_vishesh), shadowOf(notification).getContentText());
        // getSavedIntent gives the intent that the PendingIntent wraps, that is, the one a tap on
        // the notification would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DinvisheshActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bootCompletedSetsAlarmAgain() {
        new SampleAlarmReceiver().setAlarm(context);
        // Looks up the PendingIntent made by setAlarm. The test expects it to use request code 0
        // and this intent; FLAG_NO_CREATE would give null for any other.
        PendingIntent scheduled = PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled);
        // Cancelling the alarm at the manager and then the PendingIntent itself clears the
        // schedule, as after a reboot.
        scheduled.cancel();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // setPackage limits delivery to the app's own receivers; idle() then lets the queued
        // broadcast run before the count is checked.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
