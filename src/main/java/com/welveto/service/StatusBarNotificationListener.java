/*
 * A notification listener that records itself as the static instance while connected. It
 * initialises the AppController if no one has done so yet. While ServiceUtil.enabled is set, it
 * turns each posted notification into the app's Notification and passes it to the controller.
 */
package com.welveto.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.welveto.notification.NotificationFactory;
import com.welveto.util.ServiceUtil;

/**
 * The notification listener of this version: hands each notification another app posts to the
 * hub, like the accessibility service does, once monitoring has started.
 */
public class StatusBarNotificationListener extends NotificationListenerService
{
	/**
	 * Null whenever the listener is not connected.
	 */
	private static StatusBarNotificationListener instance = null;

	public static StatusBarNotificationListener getInstance()
	{
		return instance;
	}

	@Override
	public void onListenerConnected()
	{
		Log.d("Welveto", "[StatusBarNotificationListener] Connected");
		instance = this;
		// The controller is initialised only when it has no context yet, so a reconnect does not
		// set it up again.
		if (AppController.getInstance().getContext() == null)
			AppController.getInstance().init(getApplicationContext());
	}

	@Override
	public void onListenerDisconnected()
	{
		instance = null;
	}

	@Override
	public void onNotificationPosted(StatusBarNotification statusBarNotification)
	{
		// Notifications posted while this is false are dropped, not kept for later.
		if (ServiceUtil.enabled)
		{
			AppController.getInstance().addNotification(NotificationFactory.fromNotification(AppController.getInstance().getContext(),
					statusBarNotification.getPackageName(), statusBarNotification.getNotification(), ""));
		}
	}
}
