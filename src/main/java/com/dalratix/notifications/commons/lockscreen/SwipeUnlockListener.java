/*
 * Waits for the swipe thumb's release and finishes the activity only when the thumb reports
 * unlocked; a release short of that leaves the lock screen open. newRight and clickTarget are not
 * used.
 */
package com.dalratix.notifications.commons.lockscreen;

import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;

/**
 * A swipe of the handle to the end unlocks: the lock screen closes.
 */
class SwipeUnlockListener implements SwipeReleaseListener {
	private final LockScreenActivity activity;

	SwipeUnlockListener(LockScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeReleased(int newRight, SwipeThumb swipeThumb, Object clickTarget) {
		if (swipeThumb.unlocked) {
			activity.finish();
		}
	}
}
