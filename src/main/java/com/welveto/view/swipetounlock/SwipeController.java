/*
 * Tracks one drag of a slide-to-unlock thumb inside a layout. The host forwards touch events to
 * onInterceptTouchEvent and onTouchEvent. A down event records the finger's x and clears any old
 * swipe; startSwipe then creates a SwipeThumb, so setLayout must come first and startSwipe must
 * follow the down. Moves shift the thumb, and a release hands its centre to the unlock listener,
 * then to the layout listener.
 */
package com.welveto.view.swipetounlock;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drives the "slide to unlock" thumb: a swipe starts when the thumb is touched, follows the finger
 * along the layout, and on release tells the unlock listener and the layout (which springs a short
 * swipe back). A swipe that reaches the end is unlocked.
 */
public class SwipeController {
	private final SwipeReleaseListener unlockListener;
	private SwipeReleaseListener layoutListener;
	private View layout;
	private boolean hapticFeedback;
	private SwipeThumb thumb = null;
	private Object clickTarget;
	private float downX;

	public SwipeController( Context context, SwipeReleaseListener unlockListener ) {
		this.unlockListener = unlockListener;
	}

	public final void attachLayout( SwipeReleaseListener layoutListener ) {
		this.layoutListener = layoutListener;
	}

	/** The layout the thumb moves along. */
	public final void setLayout( View layout ) {
		this.layout = layout;
	}

	public final void setHapticFeedback( boolean hapticFeedback ) {
		this.hapticFeedback = hapticFeedback;
	}

	public final void startSwipe( View view, TouchEventListener source, Object clickTarget ) {
		// The thumb's travel is the layout's inner width less the thumb's width. Example: a 500 px
		// layout with 10 px padding on each side and an 80 px thumb gives 400.
		thumb = new SwipeThumb( view, layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight() - view.getWidth() );
		this.clickTarget = clickTarget;
		buzz();
	}

	public final boolean consumesKeyEvents() {
		return thumb != null;
	}

	public final boolean dispatchUnhandledMove( View focused, int direction ) {
		return false;
	}

	public final boolean onInterceptTouchEvent( MotionEvent ev ) {
		if ( ev.getAction() == MotionEvent.ACTION_DOWN ) {
			// Clearing the thumb here means each down starts with no swipe, so the down itself
			// returns false until startSwipe is called.
			thumb = null;
			downX = ev.getX();
		}
		return onTouchEvent( ev );
	}

	public final boolean onTouchEvent( MotionEvent ev ) {
		if ( thumb == null ) {
			return false;
		}
		switch ( ev.getAction() ) {
		case MotionEvent.ACTION_MOVE:
			// The position is the finger's travel since the down, not its absolute x. Example: a
			// down at 40 and a move to 140 put the thumb's left edge at 100, clamped by
			// SwipeThumb.
			thumb.moveTo( (int) ( ev.getX() - downX ) );
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			SwipeThumb released = thumb;
			// The field is cleared before the listeners run, so getPosition reads 0 and later
			// events are ignored while the listeners react.
			thumb = null;
			released.unlocked = released.atEnd();
			if ( released.unlocked ) {
				buzz();
			}
			int centre = released.getLeft() + released.view.getWidth() / 2;
			unlockListener.onSwipeReleased( centre, released, clickTarget );
			// attachLayout must have been called before any swipe ends, because layoutListener is
			// used here without a null check.
			layoutListener.onSwipeReleased( centre, released, clickTarget );
			break;
		}
		return true;
	}

	private void buzz() {
		if ( hapticFeedback ) {
			layout.performHapticFeedback( HapticFeedbackConstants.VIRTUAL_KEY );
		}
	}

	/** Where the thumb's left edge is: 0 until a swipe moves it. */
	public final int getPosition() {
		return thumb != null ? thumb.getLeft() : 0;
	}
}
