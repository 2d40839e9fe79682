/*
 * Every release of the swipe thumb reaches this listener, but only a thumb whose unlocked flag is
 * set starts the loader, so a short swipe does nothing here.
 */
package com.welveto.lockscreen;

import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;

/**
 * A swipe that reached the end unlocks.
 */
class SwipeUnlockListener implements SwipeReleaseListener {
	private final LockscreenActivity activity;

	SwipeUnlockListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeReleased(int newRight, SwipeThumb swipeThumb, Object clickTarget) {
		if (swipeThumb.unlocked) {
			activity.startLoader();
		}
	}
}
