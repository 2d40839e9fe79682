/*
 * Forwards every broadcast it receives as an explicit ACTION_UPDATE_CLOCK broadcast to
 * NotificationWidgetProvider. The broadcast is sent from the service the receiver was built with,
 * and the incoming intent's contents are ignored.
 */
package com.welveto.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Each minute's tick asks the widget provider to update the clock. */
class TimeTickReceiver extends BroadcastReceiver {
	private final ClockService service;

	TimeTickReceiver(ClockService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.sendBroadcast(new Intent(service, NotificationWidgetProvider.class)
				.setAction(NotificationWidgetProvider.ACTION_UPDATE_CLOCK));
	}
}
