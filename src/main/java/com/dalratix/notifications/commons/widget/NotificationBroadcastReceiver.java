/*
 * Flips the static ServiceUtil.enabled flag each time it gets the widget's ChangeStateAction
 * broadcast and logs the new state; any other action is ignored.
 */
package com.dalratix.notifications.commons.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalratix.notifications.commons.log.Log;
import com.welveto.util.ServiceUtil;

/**
 * The widget's button (ChangeStateAction) turns the app's notifications off, or on again.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotificationAppWidgetProvider.ChangeStateAction.equals(intent.getAction())) {
			// A toggle, not a set: two broadcasts in a row leave the flag as it was.
			ServiceUtil.enabled = !ServiceUtil.enabled;
			Log.d("Notifications " + (ServiceUtil.enabled ? "on" : "off"));
		}
	}
}
