package com.welveto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.welveto.lockscreen.LockscreenActivity;
import com.welveto.monitoring.Monitor;
import com.welveto.phone.PhoneUtil;
import com.welveto.screen.ScreenStateReceiver;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

/*
 * This service runs in the background, allowing the lockscreen to appear at
 * the appropriate times 
 */

public class LockscreenBackgroundService extends Service
{
	/**
	 * Application context rather than the service, so it can outlive activity and registration
	 * calls.
	 */
	Context appContext;
	protected boolean lockscreenEnabled;
	
	private ScreenStateReceiver screenReceiver;
	
	/*******
	 * Core service methods
	 *******/
	public static void start(Context context)
	{
		final Intent backgroundServiceIntent = new Intent();
		backgroundServiceIntent.setAction("com.welveto.startatboot.LockscreenBackgroundService");
		// Since Android 5 a service intent must name its package.
		backgroundServiceIntent.setPackage(context.getPackageName());
		context.startService(backgroundServiceIntent);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		appContext = getApplicationContext();
		loadSettings();
		
		// Controller setup comes before monitoring and the listener, which may rely on it.
		AppController.getInstance().init(appContext);
		
		Settings2.getPreferences(appContext);
		Monitor.startMonitoring(appContext);
		
		// Start listening for notifications via notification listeners
		if (ServiceUtil.isNotificationListenerRunning(appContext) == false
			&& Settings2.isNotificationListenerDisabled(appContext) == false)
		{
			ServiceUtil.startNotificationListener(this);
		}
		
		// The intent filter tells the receiver which events to filter
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
                
        // Do not re-instanciate the screen state receiver because it may already exist.
        if ( screenReceiver == null ) {
        	screenReceiver = new ScreenStateReceiver();
        }	
        
        // Once the receiver is registered any changes to the screen state will be received.
        appContext.registerReceiver(screenReceiver, filter);
        // The launcher runs synchronously on every screen-off, so the lockscreen is already up
        // when the screen turns back on.
        ScreenStateReceiver.setScreenOffThread(new Thread(new LockscreenLauncher(this)));
        PhoneUtil.startCallListener(appContext);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (screenReceiver != null) appContext.unregisterReceiver(screenReceiver);
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}
	
	/*******
	 * Private tools
	 *******/
	final void loadSettings()
	{
		SharedPreferences settingsAll = Settings2.getPreferences(appContext);	
		
		// Missing preference counts as enabled.
		lockscreenEnabled = settingsAll.getBoolean("settings_lockscreen_enable", true);
	}
	
	// Brings up the lockscreen activity, clearing its task when no instance exists yet
	static void showLockscreen(LockscreenBackgroundService service)
	{
		Intent intent = new Intent(service.appContext, LockscreenActivity.class);
		// Starting an activity from a non-activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (LockscreenActivity.getInstance() == null)
		{
			// Clearing the task only when no instance exists avoids destroying a live lockscreen
			// while still dropping stale activities.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		service.appContext.startActivity(intent);
	}
}
