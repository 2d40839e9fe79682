package com.welveto.view.swipetounlock;

/**
 * Told when the user lets go of the swipe thumb.
 */
public interface SwipeReleaseListener {
	/**
	 * @param newRight
	 *          x of the thumb's centre where it was let go
	 * @param swipeThumb
	 *          the swipe, unlocked when it reached the end
	 * @param clickTarget
	 *          what the swipe was started with
	 */
	void onSwipeReleased( int newRight, SwipeThumb swipeThumb, Object clickTarget );
}
