/*
 * Runnable that ends the lockscreen. It clears LockscreenActivity's static instance before
 * finishing the activity it was given.
 */
package com.welveto.ui;

/**
 * Unlocking: the lockscreen is no longer the one showing, and closes.
 */
class BackgroundTask implements Runnable {
	private final LockscreenActivity activity;

	BackgroundTask(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LockscreenActivity.clearInstance();
		activity.finish();
	}
}
