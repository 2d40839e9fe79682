/*
 * Repeats a reminder a limited number of times using static state shared through the class. Each
 * alarm with count above zero advances currentReminder, reschedules it with AlarmScheduler and
 * decrements count.
 */
package com.welveto.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveto.model.Reminder;
import com.welveto.service.AlarmScheduler;

public class ReminderReceiver extends BroadcastReceiver {

	/**
	 * Must be non-null whenever count is above zero, because onReceive calls advance on it.
	 */
	public static Reminder currentReminder = null;
	public static int count = 0;
	public static boolean skipNext = false;
	
	public static void cancelReminder(Context context) {
		Intent intent = new Intent(context, ReminderReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(sender);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (skipNext) {
			skipNext = false;
		} else {
			
			// At zero the pending alarm is cancelled and skipNext makes the receiver ignore
			// exactly one later broadcast.
			if (count == 0) {
				skipNext = true;
				cancelReminder(context);
			} else {
				currentReminder.advance();
				AlarmScheduler.getInstance(context).schedule(currentReminder);
				count--;
			}
		}
	}



}
