/*
 * Reacts when the swipe thumb is released. The view's unlock listener is called only if the thumb
 * reports the unlocked state. A release short of that, or a view with no listener set, does
 * nothing.
 */
package com.welveto.ui;

import android.content.Context;
import android.widget.ImageView;

import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;

/**
 * A swipe of the arrow that reached the end unlocks, through the view's listener.
 */
class UnlockCallback implements SwipeReleaseListener {
	private final IPhoneUnlockView view;

	UnlockCallback(IPhoneUnlockView view, Context context, ImageView arrowImage) {
		this.view = view;
	}

	@Override
	public void onSwipeReleased(int newRight, SwipeThumb swipeThumb, Object clickTarget) {
		if (swipeThumb.unlocked && view.unlockListener != null) {
			view.unlockListener.onUnlock();
		}
	}
}
