package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.welveto.view.ScrollGestureListener;

public class ViewPagerScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when both agree. The & does not short-circuit, so the detector sees the
		// whole drag from its start.
		return super.onInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
	}

}
