package com.dalratix.notifications.commons.swipetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * left and top default to 0 in the context and copy constructors. The three-int constructor sets
 * top and always resets left to 0.
 */
public class MyAbsoluteLayout$LayoutParams extends ViewGroup.LayoutParams {
	public int left;
	public int top;

	public MyAbsoluteLayout$LayoutParams(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAbsoluteLayout$LayoutParams(final ViewGroup.LayoutParams source) {
		super(source);
	}

	public MyAbsoluteLayout$LayoutParams(final int w, final int h, final int top) {
		super(w, h);
		this.left = 0;
		this.top = top;
	}
}
