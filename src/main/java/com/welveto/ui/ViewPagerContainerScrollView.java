package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welveto.view.ScrollGestureListener;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectScrollView;

/**
 * Scroll view that leaves touches to its children unless its gesture detector also claims the
 * event.
 */
public class ViewPagerContainerScrollView extends EdgeEffectScrollView {

	private GestureDetector gestureDetector;

	public ViewPagerContainerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setEdgeEffectColor(Color.parseColor("#FFFFFF"));

		// init gesture detection
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// intercept only when the scroll view and the gesture detector both do; the & lets the
		// detector see the whole drag from its start
		return super.onInterceptTouchEvent(event) & gestureDetector.onTouchEvent(event);
	}
}
