/*
 * Lock-screen container whose key, unhandled-move and touch handling all come from an attached
 * SwipeController. setController must run before any event arrives, or these calls hit a null
 * controller. onSwipeReleased slides the released clickable back from where it was dropped and
 * starts an UnlockAnimation.
 */
package com.welveto.view.swipetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SwipeToUnlockLayout extends MyAbsoluteLayout implements SwipeReleaseListener, TouchEventListener {

	SwipeController controller;
	boolean unlocked = false;

	public SwipeToUnlockLayout(Context context, AttributeSet attrs) {
		super( context, attrs );
	}
	
	@Override
	public final void onSwipeReleased( int newRight, SwipeThumb swipeThumb, Object clickTarget )
	{
		// The target must be a View, or the cast throws ClassCastException.
		View clickable = (View) clickTarget;
		// Snaps the released clickable back with a short slide animation.
		
		if( ! swipeThumb.unlocked )
		{
			// A release with the right edge at 40 px or less, or on a thumb that is already
			// unlocked, does nothing.
			if (newRight > 40 )
			{
				int w = clickable.getWidth();
				int h = clickable.getHeight();

				// New params for the clickable: its current size, x 0, and y at the thumb's top.
				LayoutParams clickableLp = new LayoutParams(w, h, swipeThumb.getTop());
				// In pixels jerk equals newRight - w/2; for newRight 140 and width 60 it starts
				// 110 px to the right.
				float jerk = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, newRight - w/2, this.getResources().getDisplayMetrics() );
				
				float fromXDelta = jerk;
				float toXDelta = 0;
				float fromYDelta = 0;
				float toYDelta = 0;
				int fromXType = Animation.ABSOLUTE;
				// A delta of 0 relative to self ends the slide exactly at the clickable's laid-out
				// position.
				int toXType = Animation.RELATIVE_TO_SELF;
				int fromYType = Animation.RELATIVE_TO_SELF;
				int toYType = Animation.RELATIVE_TO_SELF;
				
				TranslateAnimation animation = new TranslateAnimation(fromXType, fromXDelta, toXType, toXDelta, fromYType, fromYDelta, toYType, toYDelta);
				animation.setDuration( 250 );

				clickable.startAnimation( animation );

				new UnlockAnimation( this, clickable, clickableLp );
			}
		}
	}
	
	final public void setController( SwipeController controller ){
		this.controller = controller;
		this.controller.attachLayout( this );
	}
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent event ) {
		// When the controller consumes key events, the short-circuit stops them from reaching
		// children.
		return controller.consumesKeyEvents() || super.dispatchKeyEvent( event );
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return controller.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return controller.onInterceptTouchEvent( ev );
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent e )
	{
		return controller.onTouchEvent( e );
	}
}
