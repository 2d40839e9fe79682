/*
 * Unlock event listener that starts the activity's background task when told the pad unlocked.
 */
package com.welveto.ui;

/**
 * The glow pad's unlock target unlocks.
 */
class JBUnlockListener implements UnlockEventListener {
	private final LockscreenActivity activity;

	JBUnlockListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnlock() {
		activity.startBackgroundTask();
	}
}
