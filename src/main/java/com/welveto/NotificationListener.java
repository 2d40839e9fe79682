package com.welveto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.welveto.util.ServiceUtil;

@SuppressLint("NewApi")
public class NotificationListener extends NotificationListenerService
{
	/**
	 * Set in onCreate and reset in onDestroy, so it is null while no service is created.
	 */
	protected static NotificationListener	instance	= null;
	Context appContext;

	public static NotificationListener getInstance()
	{
		return instance;
	}
	
	/**
	 * Relies on appContext, so it is only usable after onCreate has run.
	 */
	protected final NotificationQueueManager getStore() {
        return NotificationQueueManager.getInstance(appContext);
    }
	
    @Override
	public void onCreate()
	{
		super.onCreate();
		
		instance = this;
        
        appContext = getApplicationContext();
	}

	@Override
	public void onDestroy()
	{
		instance = null;
		super.onDestroy();
	}
    
	@Override
	public void onNotificationPosted(StatusBarNotification statusBarNotification)
	{
		// Posted and removed notifications are passed to tasks rather than handled in this
		// callback, and only while monitoring runs (ServiceUtil.enabled).
		if (ServiceUtil.enabled)
			new PostNotificationTask(this).execute(statusBarNotification);
	}
 
	@Override
	public void onNotificationRemoved(StatusBarNotification statusBarNotification)
	{
		if (ServiceUtil.enabled)
			new RemoveNotificationTask(this).execute(statusBarNotification);
	}
}
