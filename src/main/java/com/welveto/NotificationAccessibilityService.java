/*
 * Feeds notification events from the accessibility framework into the shared notification queue.
 * Each event is turned into a NotificationData by NotificationDispatcher and added to the
 * NotificationQueueManager singleton, but only while ServiceUtil.enabled is set. When the service
 * connects on API levels below 14 it configures itself in code to receive notification state
 * changes. Then, on every API level, it posts a notification with the service-connected title and
 * text.
 */
package com.welveto;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.notification.NotificationData;
import com.welveto.util.NotificationUtil;
import com.welveto.util.ServiceUtil;

public class NotificationAccessibilityService extends AccessibilityService
{	
	protected Context	appContext;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event)
	{	
		appContext = this;
		// Events that arrive while the flag is off are dropped, not kept for later.
		if (ServiceUtil.enabled)
		{
			NotificationData notificationData = NotificationDispatcher.fromAccessibilityEvent(appContext, event, null);
			NotificationQueueManager.getInstance(appContext).add(notificationData);
		}
	}

	@Override
	public void onInterrupt()
	{

	}
	
    @Override
	public void onCreate()
	{
		super.onCreate();
		
		appContext = getApplicationContext();
	}
    
    @Override
	public void onDestroy()
    {
		super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }
    
    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
    }
    
    @SuppressLint("NewApi")
    @Override
	public void onServiceConnected()
	{		
    	// Only below API 14 is the service info replaced from code; from 14 up this method only
    	// posts the notification.
    	if (Build.VERSION.SDK_INT<14)
    	{
	        AccessibilityServiceInfo info = new AccessibilityServiceInfo(); {
	            info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
	            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
	        }
	
	        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
	        info.notificationTimeout = 0;
	        info.flags = AccessibilityServiceInfo.DEFAULT;
	        info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
	
	        setServiceInfo(info);
    	}
        
        NotificationUtil.showNotification(appContext, appContext.getString(StringIds.service_connected_title), appContext.getString(StringIds.service_connected_text));
	}
}
