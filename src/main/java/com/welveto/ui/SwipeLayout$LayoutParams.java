package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.welveto.view.swipetounlock.MyAbsoluteLayout;

/**
 * Width and height plus a pixel offset (x, y) inside SwipeLayout, counted before padding; the
 * swipe controller moves the thumb by it, as in MyAbsoluteLayout. x and y default to 0.
 */
public class SwipeLayout$LayoutParams extends MyAbsoluteLayout.LayoutParams {

	/**
	 * The third argument sets y only; x stays 0.
	 */
	public SwipeLayout$LayoutParams(int width, int height, int top) {
		super(width, height, top);
	}

	public SwipeLayout$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
