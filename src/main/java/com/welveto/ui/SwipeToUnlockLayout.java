/*
 * Swipe-to-unlock container that hands touch, key and unhandled-move events to a SwipeController
 * set through setHandler. When a swipe is released short of unlocking, it slides the dragged view
 * back from the release point over 250 ms and starts an UnlockAnimation with the view's size and
 * the thumb's top.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.welveto.view.swipetounlock.SwipeController;
import com.welveto.view.swipetounlock.SwipeReleaseListener;
import com.welveto.view.swipetounlock.SwipeThumb;
import com.welveto.view.swipetounlock.TouchEventListener;
import com.welveto.view.swipetounlock.UnlockAnimation;

public class SwipeToUnlockLayout extends SwipeLayout implements SwipeReleaseListener,
		TouchEventListener {

	/**
	 * Null until setHandler runs, and every dispatch override below dereferences it.
	 */
	SwipeController handler;

	boolean animating = false;

	public SwipeToUnlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onSwipeReleased(int newRight, SwipeThumb swipeState, Object target) {

		// Only a swipe released short of the end with newRight above 40 springs back. Smaller swipes and
		// unlocking ones are ignored.
		if (!swipeState.unlocked && newRight > 40) {

			// The release target must be a View, or this cast throws.
			View targetView = (View) target;

			// layout params of the target placed at the swipe state's top
			SwipeLayout.LayoutParams params = new SwipeLayout.LayoutParams(targetView.getWidth(),
					targetView.getHeight(), swipeState.getTop());

			// animate out horizontally
			float toXValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
					(newRight - (targetView.getWidth() / 2)), getResources()
							.getDisplayMetrics());

			// Starts at an absolute x offset of toXValue and ends at zero offset, so the view
			// slides back to rest. For example, newRight 200 and width 80 give a start offset of
			// 160 px; COMPLEX_UNIT_PX leaves the value unchanged.
			Animation animOut = new TranslateAnimation(Animation.ABSOLUTE,
					toXValue, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			animOut.setDuration(250L);

			targetView.startAnimation(animOut);

			new UnlockAnimation(this, targetView, params);
		}
	}

	/**
	 * Call this before any event reaches the layout; attachLayout gives the controller a reference
	 * back to this layout.
	 */
	public final void setHandler(SwipeController handler)
	{
		this.handler = handler;
		this.handler.attachLayout(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the controller consumes keys, it returns true and children never see the key
		// event.
		return handler.consumesKeyEvents() ? true : super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return handler.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handler.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handler.onTouchEvent(event);
	}
}
