/*
 * Schedules and performs a screen lock through an alarm broadcast. scheduleLock replaces any
 * pending lock alarm with one at now plus the delay. When the broadcast arrives, onReceive calls
 * Lock.releaseAll and then KeyGuard.reenableKeyguard. The static synchronized methods share the
 * class lock, so scheduling and locking never interleave.
 */
package com.dalratix.notifications.commons.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalratix.notifications.commons.log.Log;

public class LockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("LockReceiver : onReceive");
		runLock();
	}

	private static synchronized void runLock() {
		lockDevice();
	}
	
	private static synchronized void lockDevice() {
		Lock.releaseAll();
		KeyGuard.reenableKeyguard();
	}

	private static synchronized void cancelScheduledLock(Context context) {
		getAlarmManager(context).cancel(createPendingIntent(context));
	}

	private static PendingIntent createPendingIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, LockReceiver.class), 0);
	}
	
	private static AlarmManager getAlarmManager(Context context)
	{
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static synchronized void scheduleLock(Context context, int delaySeconds) {
		// Cancelling first keeps at most one pending lock alarm, and a delay of zero or less only
		// cancels. Example: 30 gives now plus 30000 ms. The product is computed as an int, so it
		// is exact only up to 2,147,483 seconds.
		cancelScheduledLock(context);
		
		if (delaySeconds > 0) {
			Log.d("Extinction écran dans " + delaySeconds + " sec");
			getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ (delaySeconds * 1000), createPendingIntent(context));
		}
	}

}
