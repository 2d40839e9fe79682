/*
 * Replays a stored notification on each alarm broadcast until a shared countdown reaches zero,
 * then cancels the alarm. Static fields carry the state between events: the notification, the
 * repeats left and a flag that drops one event.
 */
package com.welveto.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welveto.notification.Notification;
import com.welveto.service.AppController;

public class ReminderReceiver extends BroadcastReceiver 
{
	public static boolean skipNextReminder = false;
	public static int repeatCount = 0;
	public static Notification reminder = null;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.d("Welveto", "[ReminderReceiver] Reminder event received");

		if (skipNextReminder)
		{
			skipNextReminder = false;
		}
		else if (repeatCount == 0)
		{
			skipNextReminder = true;
			cancelReminder(context);
		}
		else
		{
			reminder.prepareForReminder();
			AppController.getInstance().addNotification(reminder);
			repeatCount = repeatCount - 1;
		}
	}
	
	public static void cancelReminder(Context context) 
	{
		Log.d("Welveto", "[ReminderReceiver] Canceling the reminder");

	    AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    mgr.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class), 0));
	}
}
