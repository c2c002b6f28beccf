package com.norvirel.marathi_dinvishesh.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the daily alarm again after a reboot. SampleAlarmReceiver enables this receiver when it
 * schedules the alarm and disables it in cancelAlarm.
 */
public class SampleBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new SampleAlarmReceiver().setAlarm(context);
        }
    }
}
