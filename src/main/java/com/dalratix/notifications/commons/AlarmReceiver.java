/*
 * Shows a stored reminder each time its alarm broadcast arrives, as a banner or a popup depending
 * on the reminder's display type, and counts down the shared static repeat counter. Once the
 * counter reaches zero, the next delivery cancels the alarm, and skipNext swallows one more
 * delivery after that.
 */
package com.dalratix.notifications.commons;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalratix.notifications.commons.model.Reminder;
import com.dalratix.notifications.commons.log.Log;
import com.dalratix.notifications.commons.service.ServiceLocator;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Must be set before any delivery while remainingRepeats is above zero, because onReceive
	 * dereferences it then.
	 */
	public static Reminder reminder = null;
	public static int remainingRepeats = 0;
	public static boolean skipNext = false;
	@Override
    public void onReceive(Context context, Intent intent) {
		Log.d("Action du reminder");
		if(skipNext) {
			skipNext = false;
			return;
		}
		// Example: with remainingRepeats 2, two deliveries show the reminder, the third cancels
		// the alarm and sets skipNext, and a fourth is ignored.
		if (remainingRepeats == 0) {
			//remove next alarm from queue
			skipNext = true;
			cancelAlarm(context);
		} else {
			ServiceLocator.init(context);
			reminder.prepare();
			if (reminder.getDisplayType().equals("banner")) {
				ServiceLocator.getInstance().getBannerDisplay().show(reminder);
			} else {
				ServiceLocator.getInstance().getPopupDisplay().show(reminder);
			}
			remainingRepeats--;
		}
    }
	
	public static void cancelAlarm(Context context) {
		Log.d("Annulation du reminder");
		Intent intent = new Intent(context, AlarmReceiver.class);
	    // AlarmManager.cancel removes alarms whose intent equals this one (this receiver, request
	    // code 0).
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManager.cancel(pendingIntent);
	}
}
