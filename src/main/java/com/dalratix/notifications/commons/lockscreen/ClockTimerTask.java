package com.dalratix.notifications.commons.lockscreen;

import java.util.TimerTask;

/**
 * Each tick of the clock timer runs the clock update on the UI thread.
 */
class ClockTimerTask extends TimerTask {
	private final LockScreenActivity activity;
	private final ClockUpdater updater;

	ClockTimerTask(LockScreenActivity activity, ClockUpdater updater) {
		this.activity = activity;
		this.updater = updater;
	}

	@Override
	public void run() {
		activity.runOnUiThread(updater);
	}
}
