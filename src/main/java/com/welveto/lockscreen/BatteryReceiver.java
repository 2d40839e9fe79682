/*
 * Turns each battery broadcast's level and scale into a percentage and sets it as the level of the
 * activity's battery drawable.
 */
package com.welveto.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Shows the battery charge in percent as the level of the battery icon.
 */
class BatteryReceiver extends BroadcastReceiver {
	private final LockscreenActivity activity;

	BatteryReceiver(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Multiplies before dividing so integer division loses little: level 37 of scale 50 gives
		// 3700 / 50 = 74.
		activity.batteryIcon.setImageLevel(level * 100 / scale);
	}
}
