/*
 * Abstract accessibility service that turns accessibility events into SMS notifications for the
 * shared AppController. Each event is converted and added only while ServiceUtil.enabled is set;
 * onCreate initialises the controller with the application context first. When the service
 * connects, versions before API 14 get their event configuration set in code, and a status
 * notification built from the service title and text strings is shown.
 */
package com.welveto.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.StringIds;
import com.welveto.notification.NotificationFactory;
import com.welveto.notification.SmsNotification;
import com.welveto.util.NotificationUtil;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

public abstract class NotificationAccessibilityService extends AccessibilityService
{
	public static SensorManager sensorManager = null;
	public static SensorEventListener sensorListener = null;

	protected Context appContext;
	protected boolean lockscreenEnabled;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) 
	{
		Log.d("Welveto", "[NotificationAccessibilityService] Accessibility event : " + event.toString());
		
		// Overwrites the application context stored in onCreate with the service itself on every
		// event.
		appContext = this;
		
		if (ServiceUtil.enabled)
		{			
			// Re-read on each event so a changed setting applies without restarting the service;
			// it defaults to true when unset.
			lockscreenEnabled = Settings2.getPreferences(appContext).getBoolean("settings_lockscreen_enable", true);
		
			// The conversion uses the controller's context, not this service.
			SmsNotification newNotification = NotificationFactory.fromAccessibilityEvent(AppController.getInstance().getContext(), event);
			AppController.getInstance().addNotification(newNotification);
    	}
	}
	
	@Override
	public void onCreate()
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onCreate");

		super.onCreate();

		appContext = getApplicationContext();
		
		AppController.getInstance().init(appContext);
	}
	
	
	@Override
	public void onDestroy()
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onDestroy");
		
		super.onDestroy();
	}

	@Override
	public void onInterrupt() 
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onInterrupt");
	}
	
	@Override
	public void onLowMemory()
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onLowMemory");

		super.onLowMemory();
	}
	
	@Override
	public void onRebind(Intent intent)
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onRebind");
        
		super.onRebind(intent);
	}

	@Override
	public void onServiceConnected()
	{
		Log.d("Welveto", "[NotificationAccessibilityService] onServiceConnected");

		// From API 14 on, the service info is not changed here.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {	
			AccessibilityServiceInfo info = new AccessibilityServiceInfo();
			info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
			// A timeout of 0 sets no minimum interval between delivered events.
			info.notificationTimeout = 0;
			info.flags = AccessibilityServiceInfo.DEFAULT;
			info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
			
			setServiceInfo(info);
		}
		
		// Posted on every connection, including after a reconnect.
		NotificationUtil.showNotification(appContext, 
				       		 appContext.getString(StringIds.service_notification_title),
				       		 appContext.getString(StringIds.service_notification_text));      
	}
}
