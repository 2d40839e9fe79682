/*
 * Sticky service that listens for ACTION_TIME_TICK through a TimeTickReceiver while it lives. A
 * static flag records whether it is running.
 */
package com.welveto.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class ClockService extends Service {

	private BroadcastReceiver timeTickReceiver;
	public static boolean isRunning = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		timeTickReceiver = new TimeTickReceiver(this);
		// ACTION_TIME_TICK reaches only receivers registered in code, so the registration must
		// happen here rather than in a manifest.
		getApplicationContext().registerReceiver(timeTickReceiver, 
				new IntentFilter(Intent.ACTION_TIME_TICK));
		isRunning = true;
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getApplicationContext().unregisterReceiver(timeTickReceiver);
		isRunning = false;
		super.onDestroy();
	}
}
