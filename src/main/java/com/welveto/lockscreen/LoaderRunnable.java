/*
 * Releases the lock, clears the static lockscreen instance, and only then finishes the activity.
 */
package com.welveto.lockscreen;

/**
 * Unlocks: releases the lock and closes the lockscreen (whose destroy runs the thread set to
 * follow); from then on no lockscreen shows.
 */
class LoaderRunnable implements Runnable {
	private final LockscreenActivity activity;

	LoaderRunnable(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.releaseLock();
		LockscreenActivity.clearInstance();
		activity.finish();
	}
}
