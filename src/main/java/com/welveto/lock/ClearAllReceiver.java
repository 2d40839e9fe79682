/*
 * Clears lock state either at once through clearAll or later through an alarm. scheduleCancel
 * replaces any pending alarm with an RTC_WAKEUP alarm that broadcasts back here, and onReceive
 * then runs the same clearing path. All static entry points synchronize on the class.
 */
package com.welveto.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClearAllReceiver extends BroadcastReceiver {

	/**
	 * Identical intents on every call let cancelScheduled's PendingIntent match the scheduled one,
	 * so AlarmManager.cancel removes it.
	 */
	private static PendingIntent createClearIntent(Context context) {
		Intent intent = new Intent(context, ClearAllReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	public static synchronized void clearAll() {
		clearAllNow();
	}

	public static synchronized void scheduleCancel(Context context, int time_in_seconds) {
		// Keeps at most one pending clear: scheduling 30 s and then 10 s leaves only the 10 s
		// alarm.
		cancelScheduled(context);
		PendingIntent intent = createClearIntent(context);

		Log.d("Welveto", "[ClearAllReceiver] setCancel() for " + time_in_seconds
				+ " seconds");

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// For example, 15 becomes 15000 ms added to the current wall-clock time.
		long delta_millis = time_in_seconds * 1000;
		long execute_time = System.currentTimeMillis() + delta_millis;

		am.set(AlarmManager.RTC_WAKEUP, execute_time, intent);
	}

	private static synchronized void clearAllNow() {
		Log.d("Welveto", "[ClearAllReceiver] clearAll(true)");
		LockState.clear();
		LockController.reset();
	}

	private static synchronized void cancelScheduled(Context context) {
		Log.d("Welveto", "[ClearAllReceiver] removeCancel()");
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent intent = createClearIntent(context);
		am.cancel(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Welveto", "[ClearAllReceiver] onReceive()");
		clearAll();
	}
}
