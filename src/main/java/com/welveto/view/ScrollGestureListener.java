/*
 * A gesture listener whose onScroll returns true only when a scroll step moves more vertically
 * than horizontally.
 */
package com.welveto.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Claims a scroll for the scroll view only when it is more vertical than horizontal, so sideways
 * swipes stay with the children.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	public ScrollGestureListener( ScrollView scrollView ) {
	}

	@Override
	public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
		// Equal distances, such as 5 and -5, return false, so an exactly diagonal step is not
		// claimed.
		return Math.abs( distanceY ) > Math.abs( distanceX );
	}
}
