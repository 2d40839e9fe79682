/*
 * Re-posts a stored reminder on each alarm broadcast, counting remainingCount down, and cancels
 * the alarm once the count reaches zero. The static fields are shared state set before the alarm
 * fires, and reminder must be non-null whenever remainingCount is above zero.
 */
package com.welveto;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReminderReceiver extends BroadcastReceiver
{	
	public static NotificationItem	reminder		= null;
	public static int				remainingCount	= 0;
	public static boolean			skipNext		= false;

	public static void cancelReminder(Context context) {
	    AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    
	    Intent    intent    = new Intent(context, ReminderReceiver.class);
	    PendingIntent sender    = PendingIntent.getBroadcast(context, 0, intent, 0);

	    manager.cancel(sender);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (skipNext) {
			skipNext = false;
		} else {
			// With remainingCount 2, two broadcasts re-queue the reminder and the third cancels
			// the alarm and sets skipNext.
			if (remainingCount==0) {
				skipNext = true;
				cancelReminder(context);
			} else {
				reminder.refresh();
				NotificationQueueManager.getInstance(context).add(reminder);

				remainingCount--;
			}
		}
	}
}
