/*
 * Moves one thumb view along a MyAbsoluteLayout by rewriting the x of its layout params, keeping
 * it between 0 and maxLeft. atEnd is what SwipeController uses to mark a swipe as unlocked.
 */
package com.welveto.view.swipetounlock;

import android.view.View;

/**
 * One swipe of the thumb along its layout, from x 0 up to the layout's end.
 */
public class SwipeThumb {
	public boolean unlocked = false;
	final View view;
	private final int maxLeft;
	private final MyAbsoluteLayout.LayoutParams layoutParams;

	SwipeThumb( View view, int maxLeft ) {
		this.view = view;
		// A negative travel, from a thumb wider than its track, becomes 0; after any move the
		// thumb then sits at x 0 and counts as at the end.
		this.maxLeft = Math.max( 0, maxLeft );
		layoutParams = (MyAbsoluteLayout.LayoutParams) view.getLayoutParams();
	}

	/** Moves the thumb to x, held between the layout's start and end. */
	final void moveTo( int x ) {
		layoutParams.x = Math.min( Math.max( 0, x ), maxLeft );
		// Setting the same params object again makes the view lay out at the new x.
		view.setLayoutParams( layoutParams );
	}

	final int getLeft() {
		return layoutParams.x;
	}

	final boolean atEnd() {
		return layoutParams.x == maxLeft;
	}

	public final int getTop() {
		return layoutParams.y;
	}
}
