package com.welveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that intercepts a touch only when both the normal scroll check and the gesture
 * detector accept it.
 */
public class CustomScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public CustomScrollView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		gestureDetector = new GestureDetector( context, new ScrollGestureListener( this ) );
		// Zero length turns off the fading edges at the top and bottom.
		setFadingEdgeLength( 0 );
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev ){
		// The & does not short-circuit, so the detector sees the whole drag from its start.
		return gestureDetector.onTouchEvent( ev ) & super.onInterceptTouchEvent( ev );
	}

}
