/*
 * Swipe release listener that, when the thumb ends unlocked, creates the view's ClearHandler on
 * first need and sends it a message to clear the lockscreen.
 */
package com.welveto.ui;

import android.content.Context;
import android.widget.ImageView;

import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;

/**
 * A swipe of the clear icon that reached the end clears the lockscreen's notifications.
 */
class SwipeCallback implements SwipeReleaseListener {
	private final ClearButtonView view;

	SwipeCallback(ClearButtonView view, Context context, ImageView clearIcon) {
		this.view = view;
	}

	@Override
	public void onSwipeReleased(int newRight, SwipeThumb swipeThumb, Object clickTarget) {
		if (swipeThumb.unlocked) {
			// The handler is created lazily and kept on the view, so later swipes reuse it.
			if (view.handler == null) {
				view.handler = new ClearHandler();
			}
			view.handler.sendEmptyMessage(0);
		}
	}
}
