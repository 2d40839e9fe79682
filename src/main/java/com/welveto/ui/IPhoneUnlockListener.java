/*
 * Swipe unlock listener that answers a completed swipe by starting the activity's background task.
 */
package com.welveto.ui;

/**
 * The slide-to-unlock bar swiped to its end unlocks.
 */
class IPhoneUnlockListener implements SwipeUnlockListener {
	private final LockscreenActivity activity;

	IPhoneUnlockListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnlock() {
		activity.startBackgroundTask();
	}
}
