/*
 * Empties the notification store and the lockscreen scheduler's item list, either at once through
 * clearAllData or later through a one-shot alarm that broadcasts back to this receiver.
 * scheduleClear cancels any pending alarm before setting a new one, so only the latest request
 * stays pending.
 */
package com.welveto.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveto.service.LockscreenScheduler;
import com.welveto.service.NotificationStore;

public class ClearAllReceiver extends BroadcastReceiver {

	private static PendingIntent buildAlarmIntent(Context context) {
		Intent intent = new Intent(context, ClearAllReceiver.class);
		// Request code 0 and no flags on every call, so each call yields a matching PendingIntent
		// and cancelClear can cancel what scheduleClear set.
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	public static void clearAllData() {
		NotificationStore.getAll().clear();
		LockscreenScheduler.getItems().clear();
	}

	public static synchronized void scheduleClear(Context context, int delay) {
		// Cancelling first makes a new call replace an earlier deadline instead of adding a second
		// alarm.
		cancelClear(context);

		PendingIntent pendingIntent = buildAlarmIntent(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// delay is in seconds; for example, 30 gives a trigger time 30000 ms from now, and
		// RTC_WAKEUP wakes the device if it is asleep.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay * 1000), pendingIntent);

	}

	private static synchronized void cancelClear(Context context) {
		PendingIntent pendingIntent = buildAlarmIntent(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clearAllData();
	}
}
