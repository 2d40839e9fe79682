/*
 * Broadcast receiver that restarts the glow pad's wave animation on every broadcast it gets,
 * whatever the intent's action.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the glow pad's wave again each time the screen comes on.
 */
class ScreenOnReceiver extends BroadcastReceiver {
	private final JBUnlockView view;

	ScreenOnReceiver(JBUnlockView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.glowPadView.startWaveAnimation();
	}
}
