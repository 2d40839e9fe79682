/*
 * Keeps a sticky background service running that, when created, sets up the app controller and
 * monitoring with the application context. It then starts the notification listener unless that is
 * already running or is switched off in the settings. The static start() method launches the
 * service through an action intent.
 */
package com.welveto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welveto.monitoring.Monitor;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

/*
 * This service runs in the background while the lockscreen is off, so that
 * notifications keep arriving and are shown as banners, popups or in the status bar.
 */

public class BannerBackgroundService extends Service
{
	/**
	 * The application context, set in onCreate; it is null until then.
	 */
	Context appContext;

	public static void start(Context context)
	{
		final Intent backgroundServiceIntent = new Intent();
		backgroundServiceIntent.setAction("com.welveto.startatboot.BannerBackgroundService");
		// Since Android 5 a service intent must name its package.
		backgroundServiceIntent.setPackage(context.getPackageName());
		context.startService(backgroundServiceIntent);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is refused, so the service runs only through start().
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		appContext = getApplicationContext();

		AppController.getInstance().init(appContext);
		Monitor.startMonitoring(appContext);

		// Start listening for notifications via notification listeners
		if (ServiceUtil.isNotificationListenerRunning(appContext) == false
			&& Settings2.isNotificationListenerDisabled(appContext) == false)
		{
			// The listener is started only when both conditions hold, so a repeated onCreate does
			// not start a second one.
			ServiceUtil.startNotificationListener(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The system recreates the service after killing it.
		return START_STICKY;
	}
}
