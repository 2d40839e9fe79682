/*
 * Main-looper handler that, on any message, calls updateTime on the activity's clockView after
 * casting it to whichever of the three clock types it is.
 */
package com.welveto.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the lockscreen's clock, of whichever style, up to the time.
 */
class ClockHandler extends Handler {
	private final LockscreenActivity activity;

	ClockHandler(LockscreenActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A clockView of any other type, or a null one, matches no branch, and the message is then
		// ignored.
		if (activity.clockView instanceof JBClockView) {
			((JBClockView) activity.clockView).updateTime();
		} else if (activity.clockView instanceof GalaxyClockView) {
			((GalaxyClockView) activity.clockView).updateTime();
		} else if (activity.clockView instanceof IOS7ClockView) {
			((IOS7ClockView) activity.clockView).updateTime();
		}
	}
}
