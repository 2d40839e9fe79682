/*
 * Battery broadcast receiver that drives two image levels: the charge as a whole percent on the
 * level image, and a charging flag on the icon.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * Shows the battery charge in percent as the level image's level, and on the icon whether the
 * battery charges (level 1) or not (level 0).
 */
class BatteryIconReceiver extends BroadcastReceiver {
	private final ImageView batteryIcon;
	private final ImageView batteryLevel;

	BatteryIconReceiver(IOS7BatteryIconView view, ImageView batteryIcon, ImageView batteryLevel) {
		this.batteryIcon = batteryIcon;
		this.batteryLevel = batteryLevel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Multiplying before dividing keeps the integer result useful. Level 45 on scale 50 gives
		// 4500 / 50 = 90, whereas 45 / 50 first would give 0.
		batteryLevel.setImageLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
		batteryIcon.setImageLevel(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0);
	}
}
