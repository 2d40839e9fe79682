/*
 * Starts the stored intent from the activity's context field when run; LoadAppsTask wraps it in a
 * thread and hands that thread to setThread.
 */
package com.welveto.lockscreen;

import android.content.Intent;

/**
 * Starts an intent (run once the lockscreen is gone).
 */
class LaunchIntentRunnable implements Runnable {
	private final LockscreenActivity activity;
	private final Intent intent;

	LaunchIntentRunnable(LockscreenActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.context.startActivity(intent);
	}
}
