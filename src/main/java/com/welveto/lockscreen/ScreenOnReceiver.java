/*
 * Restarts the wave animation of the activity's glow pad on every broadcast delivered to it,
 * without checking the intent's action.
 */
package com.welveto.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the glow pad's wave again each time the screen comes on.
 */
class ScreenOnReceiver extends BroadcastReceiver {
	private final LockscreenActivity activity;

	ScreenOnReceiver(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.glowPad.startWaveAnimation();
	}
}
