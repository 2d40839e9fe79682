/*
 * Writes the formatted time and date into the activity's timeView and dateView each time it runs;
 * it does not reschedule itself, and as it touches views it must run on the UI thread.
 */
package com.dalratix.notifications.commons.lockscreen;

/**
 * Shows the current time and date.
 */
class ClockUpdater implements Runnable {
	private final LockScreenActivity activity;

	ClockUpdater(LockScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timeView.setText(LockScreenActivity.formatTime(activity));
		activity.dateView.setText(LockScreenActivity.formatDate());
	}
}
